/*
 * Routes Retrofit body conversion to one of several delegate converter factories, chosen by the
 * ApiType annotation on the API method. Delegates are picked by position: index 0 serves API_XML,
 * 1 serves API_JSON and 2 serves API_SCALAR, so the Builder must receive them in that order
 * through addFactory. When no ApiType type name matches, both methods return null, which lets
 * Retrofit try its next registered factory.
 */
package com.privalix.modules.network

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class MixedConverterFactory(
    private val converterFactories: List<Converter.Factory>
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // The ApiType annotation is found wherever it stands and checked by its toString text
        // containing the type name; without one, no converter is picked here.
        val apiType = annotations.find { it is ApiType }.toString()
        // XML is tested first, then JSON, then scalar. A method marked ApiType(API_JSON) yields
        // text containing API_JSON and goes to converterFactories[1], which must exist or the
        // lookup throws IndexOutOfBoundsException.
        return when {
            apiType.contains(Types.API_XML.name) -> {
                converterFactories[0].responseBodyConverter(
                    type,
                    annotations,
                    retrofit
                )
            }

            apiType.contains(Types.API_JSON.name) -> {
                converterFactories[1].responseBodyConverter(
                    type,
                    annotations,
                    retrofit
                )
            }

            apiType.contains(Types.API_SCALAR.name) -> {
                converterFactories[2].responseBodyConverter(
                    type,
                    annotations,
                    retrofit
                )
            }

            else -> {
                null
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        paramAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Only method annotations are searched, so an ApiType on a parameter has no effect; a
        // missing annotation turns into the text null and matches no branch.
        val apiType = methodAnnotations.find { it is ApiType }.toString()
        return when {
            apiType.contains(Types.API_XML.name) -> {
                converterFactories[0].requestBodyConverter(
                    type,
                    paramAnnotations,
                    methodAnnotations,
                    retrofit
                )
            }

            apiType.contains(Types.API_JSON.name) -> {
                converterFactories[1].requestBodyConverter(
                    type,
                    paramAnnotations,
                    methodAnnotations,
                    retrofit
                )
            }

            apiType.contains(Types.API_SCALAR.name) -> {
                converterFactories[2].requestBodyConverter(
                    type,
                    paramAnnotations,
                    methodAnnotations,
                    retrofit
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Collects delegates in call order; that order fixes which index, and so which ApiType, each
     * factory serves.
     */
    class Builder() {

        private val converterFactories: ArrayList<Converter.Factory> = ArrayList()

        fun addFactory(factory: Converter.Factory) = apply {
            converterFactories.add(factory)
        }

        fun build() = MixedConverterFactory(converterFactories)
    }
}
