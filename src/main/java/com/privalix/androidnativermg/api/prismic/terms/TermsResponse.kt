/*
 * Holds one page of results along with its page, size and total counts.
 */
package com.privalix.androidnativermg.api.prismic.terms

/**
 * next_page and prev_page are typed Any, which leaves their shape open.
 */
data class TermsResponse(
    val license: String,
    val next_page: Any,
    val page: Int,
    val prev_page: Any,
    val results: List<Result>,
    val results_per_page: Int,
    val results_size: Int,
    val total_pages: Int,
    val total_results_size: Int,
    val version: String
)
