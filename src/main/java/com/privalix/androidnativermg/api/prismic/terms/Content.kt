/*
 * A typed text block whose spans, text and type values are also passed to the SpannableContentItem
 * constructor.
 */
package com.privalix.androidnativermg.api.prismic.terms

data class Content(
    override val spans: List<Span>,
    override val text: String,
    override val type: String
) : SpannableContentItem(spans, text, type) {

}
