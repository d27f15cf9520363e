package com.privalix.androidnativermg.api.prismic.terms

/**
 * Overrides all three properties and passes the same values to SpannableContentItem's constructor.
 */
data class Title(
    override val spanItems: List<Span>,
    override val textContent: String,
    override val itemType: String
) : SpannableContentItem(spanItems, textContent, itemType)
