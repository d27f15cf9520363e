/*
 * Gson model of a refs response, holding the RefX entries listed under "refs".
 */
package com.privalix.androidnativermg.api.prismic.ref

import com.google.gson.annotations.SerializedName

data class RefResponse(
  @SerializedName("refs")
  val refs: List<RefX>
)
