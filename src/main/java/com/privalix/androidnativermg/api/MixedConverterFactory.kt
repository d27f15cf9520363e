/*
 * Routes Retrofit request and response body conversion to one of three delegate factories. It
 * picks the delegate by checking whether the first annotation's string form contains a Types name.
 * The Builder collects delegates in the order it is called, and that order is the index the
 * routing uses. Returning null tells Retrofit this factory cannot handle the call, so it moves on
 * to the next registered factory.
 */
package com.privalix.androidnativermg.api

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Picks a converter by the first annotation's name: the factories are expected
 * in the order XML, JSON, scalar.
 */
@Deprecated(
    message = "MixedConverterFactory has been moved to network module",
    replaceWith = ReplaceWith("MixedConverterFactory", "com.privalix.modules.network.MixedConverterFactory"),
    level = DeprecationLevel.WARNING
)
class MixedConverterFactory(
    private val converterFactories: List<Converter.Factory>
) : Converter.Factory() {

    class Builder {
        private val converterFactories = arrayListOf<Converter.Factory>()

        fun addFactory(factory: Converter.Factory) = apply {
            converterFactories.add(factory)
        }

        /**
         * The list needs at least three entries, because routing reads indexes 0 to 2 and a
         * matching annotation with fewer delegates would throw.
         */
        fun build() = MixedConverterFactory(converterFactories)
    }

    override fun requestBodyConverter(
        type: Type,
        paramAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return when {
            // Only the first method annotation is read, and a method with no annotations throws
            // here. Checks run XML, then JSON, then scalar, so annotation text that names two
            // types goes to the earlier one.
            methodAnnotations[0].toString().contains(Types.API_XML.name) ->
                converterFactories[0].requestBodyConverter(type, paramAnnotations, methodAnnotations, retrofit)
            methodAnnotations[0].toString().contains(Types.API_JSON.name) ->
                converterFactories[1].requestBodyConverter(type, paramAnnotations, methodAnnotations, retrofit)
            methodAnnotations[0].toString().contains(Types.API_SCALAR.name) ->
                converterFactories[2].requestBodyConverter(type, paramAnnotations, methodAnnotations, retrofit)
            else -> null
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return when {
            // Responses use the same routing on the annotations Retrofit passes for the call, and
            // no match yields null.
            annotations[0].toString().contains(Types.API_XML.name) ->
                converterFactories[0].responseBodyConverter(type, annotations, retrofit)
            annotations[0].toString().contains(Types.API_JSON.name) ->
                converterFactories[1].responseBodyConverter(type, annotations, retrofit)
            annotations[0].toString().contains(Types.API_SCALAR.name) ->
                converterFactories[2].responseBodyConverter(type, annotations, retrofit)
            else -> null
        }
    }
}
