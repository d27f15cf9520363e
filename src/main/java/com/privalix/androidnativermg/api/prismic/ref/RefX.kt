/*
 * Gson model of one ref entry, mapping its id, master-ref flag, label and ref string.
 */
package com.privalix.androidnativermg.api.prismic.ref

import com.google.gson.annotations.SerializedName

data class RefX(
  @SerializedName("id")
  val id: String,
  @SerializedName("isMasterRef")
  val isMasterRef: Boolean,
  @SerializedName("label")
  val label: String,
  @SerializedName("ref")
  val ref: String
)
