/*
 * Names the payload formats; MixedConverterFactory looks for these names in annotation text to
 * choose a converter.
 */
package com.privalix.androidnativermg.api

@Deprecated(
    message = "It has been moved to network module",
    replaceWith = ReplaceWith("Types", "com.privalix.modules.network.Types"),
    level = DeprecationLevel.WARNING
)
enum class Types {
    API_XML, API_JSON, API_SCALAR
}
