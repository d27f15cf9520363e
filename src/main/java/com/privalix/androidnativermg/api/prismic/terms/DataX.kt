/*
 * The link target held by a Span, made of a link type string plus its URL.
 */
package com.privalix.androidnativermg.api.prismic.terms

data class DataX(
    val link_type: String,
    val url: String
)
