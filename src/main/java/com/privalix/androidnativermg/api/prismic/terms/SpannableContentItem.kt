package com.privalix.androidnativermg.api.prismic.terms

/**
 * A Prismic text block: its text, its type and the spans that style parts of it.
 */
open class SpannableContentItem(
    open val spanItems: List<Span>,
    open val textContent: String,
    open val itemType: String
)
