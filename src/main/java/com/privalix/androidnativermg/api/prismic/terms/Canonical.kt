/*
 * Holds only the link type string of a document's canonical reference.
 */
package com.privalix.androidnativermg.api.prismic.terms

data class Canonical(
    val link_type: String
)
