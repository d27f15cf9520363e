/*
 * Describes one item from the exchange list as Gson reads it, with each property bound to the JSON
 * key named in its SerializedName annotation. The nested lists hold Currency, ItemAvailability,
 * Segment and StoreItemType objects. dtCreated stays a raw string and is not parsed into a date.
 */
package com.privalix.androidnativermg.api.response.avatar

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection, so a key missing from the JSON can leave a non-null
 * property null.
 */
data class AvatarExchangeResponseItem(
    @SerializedName("awardable")
    val awardable: Boolean,
    @SerializedName("currencies")
    val currencies: List<Currency>,
    @SerializedName("dtCreated")
    val dtCreated: String,
    @SerializedName("imageURL")
    val imageURL: String,
    @SerializedName("itemAvailabilities")
    val itemAvailabilities: List<ItemAvailability>,
    @SerializedName("segments")
    val segments: List<Segment>,
    @SerializedName("statusDescription")
    val statusDescription: String,
    @SerializedName("statusId")
    val statusId: Int,
    @SerializedName("storeItemId")
    val storeItemId: Int,
    @SerializedName("storeItemTypeDescription")
    val storeItemTypeDescription: String,
    @SerializedName("storeItemTypeId")
    val storeItemTypeId: Int,
    @SerializedName("storeItemTypes")
    val storeItemTypes: List<StoreItemType>,
    @SerializedName("storeItemVersion")
    val storeItemVersion: Int,
    @SerializedName("templateId")
    val templateId: Int,
    @SerializedName("termsAndConditions")
    val termsAndConditions: String,
    @SerializedName("title")
    val title: String
)
