package com.privalix.androidnativermg.api.prismic.terms

/**
 * A Prismic text block: its text, its type and the spans that style parts of it.
 */
open class SpannableContentItem(
    open val spans: List<Span>,
    open val text: String,
    open val type: String
)
