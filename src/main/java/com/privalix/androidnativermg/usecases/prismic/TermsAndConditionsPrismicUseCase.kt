/*
 * Provides terms-and-conditions text for a reference and version, fetching it from Prismic only
 * when the caller has none. execute returns supplied text directly; otherwise it first requests
 * the Prismic ref from the base URL. handlePrismicReference then searches documents using that
 * ref, the key and the terms query, and parses the first result's data. Every failure carries the
 * same ERROR_PRISMIC_TERMS_FAILED string, as Error with the code or as NetworkError.
 */
package com.privalix.androidnativermg.usecases.prismic

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.api.ResultWrapper
import com.privalix.androidnativermg.api.prismic.parser.implementation.TermsAndConditionsParser
import com.privalix.androidnativermg.api.prismic.ref.RefResponse
import com.privalix.androidnativermg.event.error.ErrorEventType
import com.privalix.androidnativermg.resources.StringResources

class TermsAndConditionsPrismicUseCase(
    private val apiService: ApiService,
    private val termsAndConditionsParser: TermsAndConditionsParser,
    private val strings: StringResources,
    private val resolvePrismicConstantsUseCase: ResolvePrismicConstantsUseCase
) {
    /**
     * Success returns the caller's reference and version unchanged along with the text, whether
     * that text was supplied or fetched.
     */
    sealed class Result {
        class Success(
            val reference: String,
            val version: Int,
            val termsText: String
        ) : Result()

        class Error(
            val code: Int?,
            val message: String
        ) : Result()

        class NetworkError(
            val message: String
        ) : Result()
    }

    suspend fun execute(
        reference: String,
        version: Int,
        termsText: String?
    ): Result {
        // Non-empty supplied text skips both network calls; null or empty text triggers the fetch.
        if (!termsText.isNullOrEmpty()) {
            return Result.Success(reference, version, termsText)
        }

        return when (val result = apiService.getPrismicRef(resolvePrismicConstantsUseCase.getBaseUrl())) {
            is ResultWrapper.Success -> {
                handlePrismicReference(
                    reference,
                    version,
                    result.value,
                    resolvePrismicConstantsUseCase.getTermsAndConditionsQuery()
                )
            }
            is ResultWrapper.GenericError -> Result.Error(result.code, strings.get(ErrorEventType.ERROR_PRISMIC_TERMS_FAILED.resId))
            is ResultWrapper.NetworkError -> Result.NetworkError(strings.get(ErrorEventType.ERROR_PRISMIC_TERMS_FAILED.resId))
        }
    }

    private suspend fun handlePrismicReference(
        reference: String,
        version: Int,
        response: RefResponse,
        query: String
    ): Result {
        // The search is pinned to the content version named by refs[0] from the ref response.
        return when (val termsResult = apiService.getPrismicTermsAndConditions(
            resolvePrismicConstantsUseCase.getDocumentSearchUrl(),
            response.refs[0].ref,
            resolvePrismicConstantsUseCase.getKey(),
            query
        )) {
            is ResultWrapper.Success -> {
                // When results is empty or the first result has no data, the method returns early
                // with Error and a null code instead of parsing.
                val parsedTerms = termsAndConditionsParser.parse(
                    termsResult.value.results.firstOrNull()?.data
                        ?: return Result.Error(null, strings.get(ErrorEventType.ERROR_PRISMIC_TERMS_FAILED.resId))
                )
                Result.Success(reference, version, parsedTerms)
            }
            is ResultWrapper.GenericError -> Result.Error(termsResult.code, strings.get(ErrorEventType.ERROR_PRISMIC_TERMS_FAILED.resId))
            is ResultWrapper.NetworkError -> Result.NetworkError(strings.get(ErrorEventType.ERROR_PRISMIC_TERMS_FAILED.resId))
        }
    }
}
