package com.privalix.androidnativermg.api.prismic.terms

/**
 * Passes its three values straight to the SpannableContentItem constructor; equality and copy use
 * these three.
 */
data class Content(
    override val spanItems: List<Span>,
    override val textContent: String,
    override val itemType: String
) : SpannableContentItem(spanItems, textContent, itemType) {

}
