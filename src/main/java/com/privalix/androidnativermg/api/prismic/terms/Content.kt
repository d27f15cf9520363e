package com.privalix.androidnativermg.api.prismic.terms

/**
 * Passes its three values straight to the SpannableContentItem constructor; equality and copy use
 * these three.
 */
data class Content(
    val spanItems: List<Span>,
    val textContent: String,
    val itemType: String
) : SpannableContentItem(spanItems, textContent, itemType) {

}
