/*
 * Gson model that holds the list of groups under the JSON key group.
 */
package com.privalix.androidnativermg.api.prismic.offer

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("group") var group: List<Group>
)
