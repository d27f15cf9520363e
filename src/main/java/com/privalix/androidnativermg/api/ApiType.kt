/*
 * Declares an annotation that tags functions and property accessors with a Types value, kept at
 * runtime for reflection, and deprecated in favour of the network module's copy.
 */
package com.privalix.androidnativermg.api

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Deprecated(
    message = "It has been moved to network module",
    replaceWith = ReplaceWith(
        expression = "ApiType",
        imports = ["com.privalix.modules.network.ApiType"]
    ),
    level = DeprecationLevel.WARNING
)
annotation class ApiType(
    val type: Types
)
