/*
 * One document record: the Data payload plus id, uid, href, language, slugs, tags and both
 * publication dates as plain strings.
 */
package com.privalix.androidnativermg.api.prismic.terms

/**
 * Alternate languages and linked documents are untyped Any lists.
 */
data class Result(
    val alternate_languages: List<Any>,
    val data: Data,
    val first_publication_date: String,
    val href: String,
    val id: String,
    val lang: String,
    val last_publication_date: String,
    val linked_documents: List<Any>,
    val slugs: List<String>,
    val tags: List<String>,
    val type: String,
    val uid: String
)
