/*
 * Marks a range from start to end in a block's text, with a type string and DataX link data.
 */
package com.privalix.androidnativermg.api.prismic.terms

data class Span(
    val data: DataX,
    val end: Int,
    val start: Int,
    val type: String
)
