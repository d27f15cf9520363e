/*
 * Bundles a document's canonical link with its content, title and name block lists, while both
 * meta fields stay untyped Any.
 */
package com.privalix.androidnativermg.api.prismic.terms

data class Data(
    val canonical: Canonical,
    val content: List<Content>,
    val title: List<Title>,
    val meta_description: Any,
    val meta_title: Any,
    val name: List<Name>
)
