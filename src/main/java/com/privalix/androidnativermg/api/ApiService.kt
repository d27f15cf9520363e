/*
 * Gives the app one suspend method per backend endpoint. Each method builds an absolute URL with
 * constructUrl, calls the matching method on client.apiDefinition, and runs that call through
 * safeApiCall on the io dispatcher, returning its ResultWrapper. Endpoints come in two shapes.
 * Legacy ".do" endpoints take field maps and header strings. Newer "api/..." paths carry keys and
 * identifiers as path segments. In the newer login flow, later steps take a reference and post to
 * api/login/{webKey}/{reference}/{step}. The base URL is read from ApplicationDataService on every
 * call, so a change to it applies to the next request.
 */
package com.privalix.androidnativermg.api

import com.privalix.androidnativermg.api.prismic.offer.PrismicOfferResponse
import com.privalix.androidnativermg.api.prismic.ref.RefResponse
import com.privalix.androidnativermg.api.prismic.terms.TermsResponse
import com.privalix.androidnativermg.api.request.apple.AppleLoginRequest
import com.privalix.androidnativermg.api.request.changepassword.ChangePasswordRequest
import com.privalix.androidnativermg.api.request.emailfverify.EmailVerifyRequest
import com.privalix.androidnativermg.api.request.facebook.FacebookLoginRequest
import com.privalix.androidnativermg.api.request.forgotpassword.ForgotPasswordRequest
import com.privalix.androidnativermg.api.request.newloginapi.LoginHashedAuthRequestNew
import com.privalix.androidnativermg.api.request.newloginapi.LoginRequestNew
import com.privalix.androidnativermg.api.request.newloginapi.LoginTwoFactorAuthTokenRequestNew
import com.privalix.androidnativermg.api.request.newloginapi.LoginUserNameRequestNew
import com.privalix.androidnativermg.api.request.newloginapi.SecurityQuestionsRequest
import com.privalix.androidnativermg.api.request.newloginapi.TwoFactorAuthRequest
import com.privalix.androidnativermg.api.request.promo.PromoBonusRequestBody
import com.privalix.androidnativermg.api.request.terms.TermsConditionsRequest
import com.privalix.androidnativermg.api.request.updatepassword.UpdatePasswordRequest
import com.privalix.androidnativermg.api.response.amountwagered.AmountWageredResponse
import com.privalix.androidnativermg.api.response.apple.AppleLoginResponse
import com.privalix.androidnativermg.api.response.avatar.AvatarExchangeResponse
import com.privalix.androidnativermg.api.response.avatar.AvatarResponse
import com.privalix.androidnativermg.api.response.balance.BalanceResponse
import com.privalix.androidnativermg.api.response.checkclient.ClientIpAddressResponse
import com.privalix.androidnativermg.api.response.checksession.CheckSessionResponse
import com.privalix.androidnativermg.api.response.emailverify.EmailVerifyResponse
import com.privalix.androidnativermg.api.response.emailverify.EmailVerifyResponseNew
import com.privalix.androidnativermg.api.response.exchangestore.ExchangeStoreResponse
import com.privalix.androidnativermg.api.response.facebook.FacebookLoginResponse
import com.privalix.androidnativermg.api.response.guestregister.GuestRegisterResponse
import com.privalix.androidnativermg.api.response.login.LoginAuthToken
import com.privalix.androidnativermg.api.response.login.LoginResponse
import com.privalix.androidnativermg.api.response.login.LoginType
import com.privalix.androidnativermg.api.response.login.newloginapi.LoginResponseNew
import com.privalix.androidnativermg.api.response.promo.PromoBonusResponse
import com.privalix.androidnativermg.api.response.registration.RegistrationResponse
import com.privalix.androidnativermg.api.retrofit.BaseApi
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.utils.CoroutineDispatcherProvider
import com.privalix.androidnativermg.utils.Utils
import java.util.HashMap
import okhttp3.ResponseBody

/**
 * client supplies the endpoint definitions, and coroutineDispatcherProvider.io is the dispatcher
 * passed to every safeApiCall here. applicationDataService is only read for baseUrl inside
 * constructUrl.
 */
@Suppress("MagicNumber", "LongParameterList", "TooManyFunctions")
class ApiService(
    private val client: BaseApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val applicationDataService: ApplicationDataService
) {
    /**
     * Forwards the caller's field map unchanged to the legacy mobileLogon.do endpoint. The
     * LoginType result type is shared with postGuestUpgrade.
     */
    suspend fun postLogin(
        fields: HashMap<String, String>
    ): ResultWrapper<LoginType> = safeApiCall(coroutineDispatcherProvider.io) {
        client.apiDefinition.postLogin(constructUrl("mobileLogon.do"), fields)
    }

    /**
     * Credentials step of the api/login flow. Like every call built as api/login/{webKey}/..., it
     * also passes Utils.deviceType to the definition next to the request body.
     */
    suspend fun postLoginNew(
        request: LoginRequestNew,
        webKey: String
    ): ResultWrapper<LoginResponseNew> = safeApiCall(coroutineDispatcherProvider.io) {
        client.apiDefinition.postLoginNew(
            constructUrl("api/login/$webKey/credentials"),
            Utils.deviceType, request = request
        )
    }

    /**
     * Username-only variant of the first login step; userName is wrapped in
     * LoginUserNameRequestNew here. For example, webKey "k" gives baseUrl +
     * "api/login/k/username".
     */
    suspend fun postLoginWithUserNameNew(
        userName: String,
        webKey: String
    ): ResultWrapper<LoginResponseNew> = safeApiCall(coroutineDispatcherProvider.io) {
        client.apiDefinition.postLoginWithUserNameNew(
            constructUrl("api/login/$webKey/username"),
            Utils.deviceType, request = LoginUserNameRequestNew(userName)
        )
    }

    // Uses the wrapper from the shared network module
    suspend fun postLoginHashedAuthNew(
        reference: String, webKey: String, hashed: String
    ): com.privalix.modules.network.ResultWrapper<LoginResponseNew> =
        com.privalix.modules.network.safeApiCall(coroutineDispatcherProvider.io) {
            // Path order is webKey then reference, then the step name. For example, webKey "k" and
            // reference "r" give baseUrl + "api/login/k/r/hashed_auth". The hashed value travels
            // in the body as LoginHashedAuthRequestNew.
            val url = constructUrl("api/login/$webKey/$reference/hashed_auth")

            client.apiDefinition.postLoginHashedAuthNew(
                url,
                Utils.deviceType,
                request = LoginHashedAuthRequestNew(hashed)
            )
        }

    /**
     * Submits a two-factor token, wrapped in LoginTwoFactorAuthTokenRequestNew. It returns the
     * same LoginResponseNew type as the other steps of the flow.
     */
    suspend fun postTwoFactorAuthToken(
        token: String,
        reference: String,
        webKey: String
    ): ResultWrapper<LoginResponseNew> = safeApiCall(coroutineDispatcherProvider.io) {
        // Like the other steps, the token step is addressed by webKey and reference and names
        // itself in the last segment.
        val url = constructUrl("api/login/$webKey/$reference/TWO_FACTOR_TOKEN_AUTH")

        client.apiDefinition.postTwoFactorAuthTokenNew(
            url, Utils.deviceType,
            request = LoginTwoFactorAuthTokenRequestNew(token)
        )
    }

    /**
     * Terms step, addressed the same way as the other reference-based login steps. The caller
     * builds the TermsConditionsRequest body.
     */
    suspend fun postTermsAndConditions(
        request: TermsConditionsRequest,
        webKey: String,
        reference: String
    ): ResultWrapper<LoginResponseNew> = safeApiCall(coroutineDispatcherProvider.io) {
        client.apiDefinition.postTermsAndConditions(
            constructUrl("api/login/$webKey/$reference/TERMS_AND_CONDITIONS"),
            Utils.deviceType, request = request
        )
    }

    /**
     * New-API overload of postSecurityQuestions, posting to the STRONG_AUTH step. The legacy
     * overload below is told apart only by its parameter types (header and field map) and returns
     * LoginResponse instead.
     */
    suspend fun postSecurityQuestions(
        request: SecurityQuestionsRequest,
        webKey: String,
        reference: String
    ): ResultWrapper<LoginResponseNew> = safeApiCall(coroutineDispatcherProvider.io) {
        client.apiDefinition.postSecurityQuestions(
            constructUrl("api/login/$webKey/$reference/STRONG_AUTH"),
            Utils.deviceType, request = request
        )
    }

    /**
     * Ends a session of the new login API. sessionId becomes a path segment, so sessionId 42 with
     * webKey "k" gives baseUrl + "api/login/k/42". The legacy logout() below uses logout.do
     * instead.
     */
    suspend fun deleteLogout(
        webKey: String,
        sessionId: Int
    ): ResultWrapper<ResponseBody> = safeApiCall(coroutineDispatcherProvider.io) {
        client.apiDefinition.deleteLogout(
            constructUrl("api/login/$webKey/$sessionId"), Utils.deviceType
        )
    }

    /**
     * Legacy registration; the field map is forwarded as given with no checks here.
     */
    suspend fun postRegistration(
        fields: HashMap<String, String>
    ): ResultWrapper<RegistrationResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postRegistration(
                constructUrl("mobileLightRegistration.do"),
                fields
            )
        }

    /**
     * Legacy security-question submit. The header string is passed through untouched before the
     * fields.
     */
    suspend fun postSecurityQuestions(
        header: String,
        fields: HashMap<String, String>
    ): ResultWrapper<LoginResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postSecurityQuestions(
                constructUrl("mobileSubmitSecurityQuestions.do"),
                header,
                fields
            )
        }

    /**
     * Unlike postTwoFactorAuthToken, the step segment is not fixed here; it is the caller's
     * challengeString. partnerKey fills the position that webKey holds in the other login paths.
     * For example, "p", "r" and "X" give baseUrl + "api/login/p/r/X".
     */
    suspend fun postAuthTokenNew(
        twoFactorRequest: TwoFactorAuthRequest,
        partnerKey: String,
        reference: String,
        challengeString: String
    ): ResultWrapper<LoginResponseNew> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postTwoFactorAuth(
                constructUrl("api/login/$partnerKey/$reference/$challengeString"),
                Utils.deviceType, request = twoFactorRequest
            )
        }

    /**
     * Sent as a PUT with no request body, only the URL and Utils.deviceType.
     */
    suspend fun putReIssueTwoFactorAuthToken(
        reference: String,
        webKey: String
    ): ResultWrapper<LoginResponseNew> = safeApiCall(coroutineDispatcherProvider.io) {
        client.apiDefinition.putReIssueTwoFactorAuthToken(
            constructUrl("api/login/$webKey/$reference/reissueChallenge"), Utils.deviceType
        )
    }

    /**
     * Legacy token submit. It shares apiDefinition.postAuthToken with postRequestNewToken, and
     * only the endpoint differs.
     */
    suspend fun postAuthToken(
        header: String,
        fields: HashMap<String, String>
    ): ResultWrapper<LoginAuthToken> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postAuthToken(
                constructUrl("mobileSubmitTwoFactorAuthToken.do"),
                header,
                fields
            )
        }

    /**
     * Reuses the postAuthToken definition, so the response is parsed as LoginAuthToken even though
     * this endpoint generates a new token.
     */
    suspend fun postRequestNewToken(
        header: String,
        fields: HashMap<String, String>
    ): ResultWrapper<LoginAuthToken> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postAuthToken(
                constructUrl("mobileGenerateTwoFactorAuthToken.do"),
                header,
                fields
            )
        }

    /**
     * The session id is handed to the definition as a separate argument, not put in the URL.
     */
    suspend fun getCheckSession(
        jSessionId: String
    ): ResultWrapper<CheckSessionResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getCheckSession(
                constructUrl("checksession.do"),
                jSessionId
            )
        }

    /**
     * Takes no session argument; only the fixed logout.do URL is sent.
     */
    suspend fun logout(): ResultWrapper<ResponseBody> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getLogout(constructUrl("logout.do"))
        }

    /**
     * Forwards the session id and the raw purchase data string. The result is read as a plain
     * String.
     */
    suspend fun redeemInAppPurchases(
        jSessionId: String,
        purchaseData: String
    ): ResultWrapper<String> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.redeemInAppPurchases(
                constructUrl("redeemGoogleInAppPurchase.do"),
                jSessionId,
                purchaseData
            )
        }

    /**
     * playerGuid is appended after constructUrl rather than inside the endpoint. The result is the
     * same, because constructUrl only prepends the base: "g1" gives baseUrl +
     * "api/reality-check/players/g1".
     */
    suspend fun getAmountWagered(
        playerGuid: String,
        ganApiPlayer: String,
        ganApiToken: String
    ): ResultWrapper<AmountWageredResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getAmountWagered(
                constructUrl("api/reality-check/players/") + playerGuid,
                ganApiPlayer,
                ganApiToken
            )
        }

    /**
     * Legacy balance lookup keyed by the session id argument.
     */
    suspend fun getBalance(jSessionId: String): ResultWrapper<BalanceResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getBalance(
                constructUrl("mobileGetBalance.do"),
                jSessionId
            )
        }

    /**
     * The url is used exactly as given and never passes through constructUrl, so the request goes
     * to whatever host the caller names.
     */
    suspend fun getPrismicRef(url: String): ResultWrapper<RefResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getPrismicRef(url)
        }

    /**
     * Does not use constructUrl. The four caller values are forwarded in the order ref,
     * accessToken, q, graphQuery.
     */
    suspend fun getPrismicOffer(
        ref: String,
        accessToken: String,
        q: String,
        graphQuery: String
    ): ResultWrapper<PrismicOfferResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getPrismicOffer("", ref, accessToken, q, graphQuery)
        }

    /**
     * appInfo is sent as one string; building it is left to the caller.
     */
    suspend fun postGuestRegister(appInfo: String): ResultWrapper<GuestRegisterResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postGuestRegister(
                constructUrl("mobileGuestRegister.do"),
                appInfo
            )
        }

    /**
     * Shares the LoginType result type with postLogin, so callers can handle both results the same
     * way.
     */
    suspend fun postGuestUpgrade(
        fields: HashMap<String, String>
    ): ResultWrapper<LoginType> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postGuestUpgrade(
                constructUrl("mobileGuestUpgrade.do"),
                fields
            )
        }

    /**
     * Shares its path with putUpdatePassword. This one is a POST and passes webKey as a separate
     * argument instead of a path segment.
     */
    suspend fun postForgotPassword(
        webKey: String,
        forgotPasswordRequest: ForgotPasswordRequest
    ): ResultWrapper<Unit> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postForgotPassword(
                constructUrl("api/player/password/reset"),
                webKey, forgotPasswordRequest
            )
        }

    /**
     * Same path as postForgotPassword but sent through the PUT definition, with no webKey.
     */
    suspend fun putUpdatePassword(
        updatePasswordRequest: UpdatePasswordRequest
    ): ResultWrapper<Unit> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.putUpdatePassword(
                constructUrl("api/player/password/reset"),
                updatePasswordRequest
            )
        }

    /**
     * The player and token strings are passed as separate arguments next to the webKey-scoped URL.
     */
    suspend fun getExchangeStoreItems(
        ganApiPlayer: String,
        ganApiToken: String,
        webKey: String
    ): ResultWrapper<ExchangeStoreResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getExchangeStoreItems(
                constructUrl("api/exchange/$webKey/store/items"),
                ganApiPlayer,
                ganApiToken
            )
        }

    /**
     * Same path as getExchangeStoreItems, with a fixed itemTypes query already inside the endpoint
     * string. The response is parsed as AvatarExchangeResponse rather than ExchangeStoreResponse.
     */
    suspend fun getExchangeStoreAvatarItems(
        ganApiPlayer: String,
        ganApiToken: String,
        webKey: String
    ): ResultWrapper<AvatarExchangeResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getExchangeStoreAvatarItems(
                constructUrl("api/exchange/$webKey/store/items?itemTypes=7"),
                ganApiPlayer,
                ganApiToken
            )
        }

    /**
     * ganApiPlayer is used twice: as a path segment and as a separate argument to the definition.
     */
    suspend fun getActiveAvatar(
        ganApiPlayer: String,
        ganApiToken: String
    ): ResultWrapper<AvatarResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getActiveAvatar(
                constructUrl("api/favourites/players/$ganApiPlayer/exchangeStoreItems"),
                ganApiPlayer,
                ganApiToken
            )
        }

    /**
     * The URL ends with storeItemId, for example ".../players/p1/exchangeStoreItems/s9". isActive
     * is forwarded as a string.
     */
    suspend fun postSelectAvatar(
        ganApiPlayer: String,
        ganApiToken: String,
        storeItemId: String,
        isActive: String
    ): ResultWrapper<ResponseBody> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postSelectAvatar(
                constructUrl(
                    "api/favourites/players/$ganApiPlayer/exchangeStoreItems/" + storeItemId
                ),
                ganApiPlayer, ganApiToken,
                isActive,
                ""
            )
        }

    /**
     * Targets the same URL as postSelectAvatar for the same player and item, but goes through the
     * delete definition.
     */
    suspend fun deleteSelectedAvatar(
        ganApiPlayer: String,
        ganApiToken: String,
        storeItemId: String
    ): ResultWrapper<ResponseBody> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.deleteSelectedAvatar(
                constructUrl(
                    "api/favourites/players/$ganApiPlayer/exchangeStoreItems/" + storeItemId
                ),
                ganApiPlayer, ganApiToken,
                ""
            )
        }

    /**
     * The definition receives playerGuid before ganApiToken, the reverse of this method's
     * parameter order, so check argument positions when changing either. For example, guid "g1"
     * gives baseUrl + "api/player/g1/password".
     */
    suspend fun putChangePassword(
        ganApiToken: String,
        playerGuid: String,
        changePasswordRequest: ChangePasswordRequest
    ): ResultWrapper<Unit> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.putChangePassword(
                constructUrl("api/player/") + playerGuid + "/password",
                playerGuid, ganApiToken, "",
                changePasswordRequest
            )
        }

    suspend fun getVerifyEmail(email: String, webKey: String): ResultWrapper<EmailVerifyResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getVerifyEmailAddress(
                constructUrl("api/registration/existencecheck/$webKey/$email/")
            )
        }

    /**
     * Despite the get prefix, this posts the EmailVerifyRequest body to api/reg/dedupe and returns
     * EmailVerifyResponseNew.
     */
    suspend fun getVerifyEmailNew(request: EmailVerifyRequest): ResultWrapper<EmailVerifyResponseNew> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postVerifyEmailAddressNew(
                constructUrl("api/reg/dedupe"), request
            )
        }

    /**
     * Takes no arguments; the endpoint reports the client address as ClientIpAddressResponse.
     */
    suspend fun getClientExternalIp(): ResultWrapper<ClientIpAddressResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getCheckClientConnection(constructUrl("api/players/ip_address"))
        }

    /**
     * Legacy promo endpoint with a String result. postBonusPromoCode below targets the newer
     * bonusing API.
     */
    suspend fun postApplyPromoCode(
        promoCode: String
    ): ResultWrapper<String> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postApplyPromoCode(
                constructUrl("applyBonusCode.do"),
                promoCode
            )
        }

    /**
     * Like getPrismicRef, the caller's url is used directly rather than built from the base URL.
     */
    suspend fun getPrismicTermsAndConditions(
        url: String,
        ref: String,
        accessToken: String,
        q: String
    ): ResultWrapper<TermsResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.getPrismicTermsAndConditions(
                url, ref, accessToken, q
            )
        }

    // Uses the wrapper from the shared network module
    suspend fun postBonusPromoCode(
        ganApiPlayer: String,
        ganApiToken: String,
        promoCode: String
    ): com.privalix.modules.network.ResultWrapper<PromoBonusResponse> =
        com.privalix.modules.network.safeApiCall(coroutineDispatcherProvider.io) {
            // The promo code is wrapped in PromoBonusRequestBody. The player and token go as
            // separate arguments, and the result uses the shared module's wrapper type.
            client.apiDefinition.postBonusPromoCode(
                constructUrl("api/bonusing/promoCodes"),
                ganApiPlayer, ganApiToken, "",
                PromoBonusRequestBody(promoCode)
            )
        }

    suspend fun postFacebookLogin(
        request: FacebookLoginRequest
    ): ResultWrapper<FacebookLoginResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            // Unlike the other api/login calls, this takes no webKey and passes no
            // Utils.deviceType. Everything beyond the fixed path travels in the
            // FacebookLoginRequest body.
            client.apiDefinition.postFacebookLogin(
                constructUrl("api/login//facebook"), request
            )
        }

    /**
     * Same shape as postFacebookLogin, with the "ios" segment and the Apple request and response
     * types.
     */
    suspend fun postAppleLogin(
        request: AppleLoginRequest
    ): ResultWrapper<AppleLoginResponse> =
        safeApiCall(coroutineDispatcherProvider.io) {
            client.apiDefinition.postAppleLogin(
                constructUrl("api/login//ios"), request
            )
        }

    /**
     * Plain string concatenation with no separator added, so baseUrl "B/" and "logout.do" give
     * "B/logout.do". The base is read on each call rather than cached.
     */
    fun constructUrl(endpoint: String) = applicationDataService.baseUrl + endpoint
}
