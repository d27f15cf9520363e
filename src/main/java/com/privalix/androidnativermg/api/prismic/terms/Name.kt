/*
 * A text block with a type, whose spans are an untyped Any list rather than the Span list that
 * Content uses.
 */
package com.privalix.androidnativermg.api.prismic.terms

data class Name(
    val spans: List<Any>,
    val text: String,
    val type: String
)
