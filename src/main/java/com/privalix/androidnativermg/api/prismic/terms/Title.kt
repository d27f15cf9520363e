/*
 * A title text item that passes its spans, text and type to SpannableContentItem.
 */
package com.privalix.androidnativermg.api.prismic.terms

data class Title(
    override val spans: List<Span>,
    override val text: String,
    override val type: String
) : SpannableContentItem(spans, text, type)
