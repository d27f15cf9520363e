/*
 * Declares the Retrofit endpoints the app calls for login, guest accounts, registration,
 * passwords, logout, sessions, balance, avatars, the exchange store, promo codes, email
 * verification and the content fetched by the getPrismic methods. Every method is a suspend
 * function that takes a full @Url, so the base URL set on the Retrofit instance is replaced on
 * each call and callers must build the whole address themselves. Each method also carries an
 * @ApiType tag with a Types value, and every API_XML call is sent form-encoded. Authenticated JSON
 * calls identify the player through gan-api-player and gan-api-token headers, while several other
 * calls pass a session value in a request header named Set-Cookie.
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

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit creates the implementation at runtime from these annotations alone, so editing an
 * annotation changes the request that goes over the wire.
 */
interface ApiDefinition {

    @ApiType(type = Types.API_XML)
    @FormUrlEncoded
    @POST
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Use new Login API function - postLoginNew for more information - https://wiki.example/pages/viewpage.action?spaceKey=Technology&title=Login+API"
    )
    suspend fun postLogin(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): LoginType

    /**
     * The device string comes from the caller, while os and appType default to ANDROID and NATIVE
     * only when a Kotlin caller leaves them out. The two-factor, security-question and terms calls
     * send the same three headers and also return LoginResponseNew, so every step of the login
     * exchange yields one model.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postLoginNew(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE",
        @Body request: LoginRequestNew
    ): LoginResponseNew

    /**
     * Differs from postLoginNew only in its body type; because the LoginResponseNew result is
     * shared, any change to that class affects this call too.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postLoginWithUserNameNew(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE",
        @Body request: LoginUserNameRequestNew
    ): LoginResponseNew

    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postLoginHashedAuthNew(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE",
        @Body request: LoginHashedAuthRequestNew
    ): LoginResponseNew

    /**
     * Unlike the other XML form calls, this one returns String rather than a model class, and it
     * sends the session value in a Set-Cookie request header alongside the form fields.
     */
    @ApiType(type = Types.API_XML)
    @FormUrlEncoded
    @POST
    suspend fun postRequestNewToken(
        @Url url: String,
        @Header(value = "Set-Cookie") header: String,
        @FieldMap fields: HashMap<String, String>
    ): String

    /**
     * Returns the same LoginType as the deprecated postLogin but sends no session header, so
     * whatever identifies the guest has to be in the fields map.
     */
    @ApiType(type = Types.API_XML)
    @FormUrlEncoded
    @POST
    suspend fun postGuestUpgrade(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): LoginType

    /**
     * A POST with no body: appInfo goes into the query string, and Retrofit percent-encodes it
     * because encoded is not set.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postGuestRegister(
        @Url url: String,
        @Query(value = "appInfo") appInfo: String
    ): GuestRegisterResponse

    /**
     * The purchase receipt is sent as the single form field iapReceipt, and the reply comes back
     * as a plain String.
     */
    @ApiType(type = Types.API_SCALAR)
    @FormUrlEncoded
    @POST
    suspend fun redeemInAppPurchases(
        @Url url: String,
        @Header(value = "Set-Cookie") header: String,
        @Field("iapReceipt") purchaseData: String
    ): String

    /**
     * Tagged API_JSON but still sent as a form built from the fields map; the result is the
     * RegistrationResponse model.
     */
    @ApiType(type = Types.API_JSON)
    @FormUrlEncoded
    @POST
    suspend fun postRegistration(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): RegistrationResponse

    /**
     * With no declared return type the function returns Unit and discards the body, so a non-2xx
     * status, raised as an HttpException, is the only sign of failure. The partner web key goes in
     * gan-api-partner.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postForgotPassword(
        @Url url: String,
        @Header(value = "gan-api-partner") webKey: String,
        @Body forgotPasswordRequest: ForgotPasswordRequest
    )

    /**
     * Sends no player, token or partner header, unlike putChangePassword, so any credential has to
     * travel inside UpdatePasswordRequest or the URL.
     */
    @ApiType(type = Types.API_JSON)
    @PUT
    suspend fun putUpdatePassword(
        @Url url: String,
        @Body updatePasswordRequest: UpdatePasswordRequest
    )

    /**
     * Carries the full identity set of player, token and partner key; like the other
     * Unit-returning calls, a rejection shows up only as an exception.
     */
    @ApiType(type = Types.API_JSON)
    @PUT
    suspend fun putChangePassword(
        @Url url: String,
        @Header(value = "gan-api-player") ganApiPlayer: String,
        @Header(value = "gan-api-token") ganApiToken: String,
        @Header(value = "gan-api-partner") webKey: String,
        @Body changePasswordRequest: ChangePasswordRequest
    )

    /**
     * Returns the raw OkHttp ResponseBody without conversion, so the caller owns it and must close
     * it to free the connection.
     */
    @ApiType(type = Types.API_SCALAR)
    @GET
    suspend fun getLogout(@Url url: String): ResponseBody

    /**
     * Sends no player or token header, so only the URL and the three device headers describe the
     * request; the returned ResponseBody must be closed by the caller.
     */
    @ApiType(type = Types.API_JSON)
    @DELETE
    suspend fun deleteLogout(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE",
    ): ResponseBody

    /**
     * Issued as a POST with no body; apart from the URL, the session id in the Set-Cookie header
     * is its only input.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun getCheckSession(
        @Url url: String,
        @Header(value = "Set-Cookie") jSessionId: String
    ): CheckSessionResponse

    /**
     * Unlike postApplyPromoCode, which posts a single form field and gets a String back, this call
     * sends identity headers and a body model and returns PromoBonusResponse.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postBonusPromoCode(
        @Url url: String,
        @Header(value = "gan-api-player") ganApiPlayer: String,
        @Header(value = "gan-api-token") ganApiToken: String,
        @Header(value = "gan-api-partner") partnerWebKey: String,
        @Body request: PromoBonusRequestBody
    ): PromoBonusResponse

    /**
     * Authenticates with player and token headers only; like the avatar and exchange-store reads,
     * it sends no gan-api-partner header.
     */
    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getAmountWagered(
        @Url url: String,
        @Header(value = "gan-api-player") ganApiPlayer: String,
        @Header(value = "gan-api-token") ganApiToken: String,
    ): AmountWageredResponse

    /**
     * Identified only by the session id in the Set-Cookie header, just like getCheckSession.
     */
    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getBalance(
        @Url url: String,
        @Header(value = "Set-Cookie") jSessionId: String
    ): BalanceResponse

    /**
     * Form-encoded despite the JSON tag. The caller must turn the flag into the String field
     * active, and the partner key goes into the form field webKey rather than the gan-api-partner
     * header that deleteSelectedAvatar uses.
     */
    @ApiType(type = Types.API_JSON)
    @FormUrlEncoded
    @POST
    suspend fun postSelectAvatar(
        @Url url: String,
        @Header(value = "gan-api-player") ganApiPlayer: String,
        @Header(value = "gan-api-token") ganApiToken: String,
        @Field("active") isActive: String,
        @Field("webKey") webKey: String

    ): ResponseBody

    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getExchangeStoreItems(
        @Url url: String,
        @Header(value = "gan-api-player") ganApiPlayer: String,
        @Header(value = "gan-api-token") ganApiToken: String,
    ): ExchangeStoreResponse

    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getActiveAvatar(
        @Url url: String,
        @Header(value = "gan-api-player") ganApiPlayer: String,
        @Header(value = "gan-api-token") ganApiToken: String,
    ): AvatarResponse


    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getExchangeStoreAvatarItems(
        @Url url: String,
        @Header(value = "gan-api-player") ganApiPlayer: String,
        @Header(value = "gan-api-token") ganApiToken: String,
    ): AvatarExchangeResponse

    /**
     * A DELETE with no body, so the URL alone names what is removed; the ResponseBody it returns
     * must be closed.
     */
    @ApiType(type = Types.API_JSON)
    @DELETE
    suspend fun deleteSelectedAvatar(
        @Url url: String,
        @Header(value = "gan-api-player") ganApiPlayer: String,
        @Header(value = "gan-api-token") ganApiToken: String,
        @Header(value = "gan-api-partner") webKey: String,

        ): ResponseBody

    /**
     * Posts bonusCode as a form field with no player or token header and returns the reply as a
     * plain String.
     */
    @ApiType(type = Types.API_SCALAR)
    @FormUrlEncoded
    @POST
    suspend fun postApplyPromoCode(
        @Url url: String,
        @Field("bonusCode") promoCode: String
    ): String

    /**
     * All input sits in the URL. postVerifyEmailAddressNew sends a request body instead and
     * returns EmailVerifyResponseNew, so the two results are different classes.
     */
    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getVerifyEmailAddress(
        @Url url: String
    ): EmailVerifyResponse

    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postVerifyEmailAddressNew(
        @Url url: String,
        @Body request: EmailVerifyRequest
    ): EmailVerifyResponseNew

    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getCheckClientConnection(
        @Url url: String,
    ): ClientIpAddressResponse

    /**
     * Returns a RefResponse; getPrismicOffer and getPrismicTermsAndConditions each take a ref
     * string as a query parameter.
     */
    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getPrismicRef(
        @Url url: String,
    ): RefResponse

    /**
     * Retrofit percent-encodes ref and access_token, but q and graphQuery are marked encoded and
     * inserted as given. For example, a raw & inside q would split it into a second query
     * parameter, so the caller must encode both.
     */
    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getPrismicOffer(
        @Url url: String,
        @Query(value = "ref") ref: String,
        @Query(value = "access_token") access_token: String,
        @Query(value = "q", encoded = true) q: String,
        @Query(value = "graphQuery", encoded = true) graphQuery: String
    ): PrismicOfferResponse

    /**
     * q must already be encoded, as in getPrismicOffer.
     */
    @ApiType(type = Types.API_JSON)
    @GET
    suspend fun getPrismicTermsAndConditions(
        @Url url: String,
        @Query(value = "ref") ref: String,
        @Query(value = "access_token") access_token: String,
        @Query(value = "q", encoded = true) q: String
    ): TermsResponse

    /**
     * The social logins send only a body to the URL, without the device headers that postLoginNew
     * adds.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postFacebookLogin(
        @Url url: String,
        @Body request: FacebookLoginRequest
    ): FacebookLoginResponse

    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postAppleLogin(
        @Url url: String,
        @Body request: AppleLoginRequest
    ): AppleLoginResponse

    /**
     * An XML form call like postRequestNewToken, but its reply is mapped to the LoginAuthToken
     * model instead of a String.
     */
    @ApiType(type = Types.API_XML)
    @FormUrlEncoded
    @POST
    suspend fun postAuthToken(
        @Url url: String,
        @Header(value = "Set-Cookie") header: String,
        @FieldMap fields: HashMap<String, String>
    ): LoginAuthToken

    /**
     * Overloaded with the function below, and Kotlin picks by argument types: a
     * SecurityQuestionsRequest selects this call, which returns LoginResponseNew, while a
     * Set-Cookie string plus a field map selects the form call, which returns LoginResponse.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postSecurityQuestions(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE",
        @Body request: SecurityQuestionsRequest
    ): LoginResponseNew

    /**
     * In this variant the answers travel in the fields map and the reply is LoginResponse, not
     * LoginResponseNew.
     */
    @ApiType(type = Types.API_XML)
    @FormUrlEncoded
    @POST
    suspend fun postSecurityQuestions(
        @Url url: String,
        @Header(value = "Set-Cookie") header: String,
        @FieldMap fields: HashMap<String, String>
    ): LoginResponse

    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postTwoFactorAuth(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE",
        @Body request: TwoFactorAuthRequest
    ): LoginResponseNew

    /**
     * A PUT with no body, so only the URL and the device headers say which pending login the token
     * is reissued for.
     */
    @ApiType(type = Types.API_JSON)
    @PUT
    suspend fun putReIssueTwoFactorAuthToken(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE"
    ): LoginResponseNew

    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postTwoFactorAuthTokenNew(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE",
        @Body request: LoginTwoFactorAuthTokenRequestNew
    ): LoginResponseNew

    /**
     * Accepting terms returns the same LoginResponseNew as the other login steps, so it follows
     * the same response handling path.
     */
    @ApiType(type = Types.API_JSON)
    @POST
    suspend fun postTermsAndConditions(
        @Url url: String,
        @Header(value = "gan-api-device") device: String,
        @Header(value = "gan-api-os") os: String = "ANDROID",
        @Header(value = "gan-api-app-type") appType: String = "NATIVE",
        @Body request: TermsConditionsRequest
    ): LoginResponseNew
}
