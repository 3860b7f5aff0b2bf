/*
 * Sort direction; SerializedName gives the wire values asc and desc.
 */
package com.selrofen.feel.data.remote.models

import com.google.gson.annotations.SerializedName

enum class OrderMethod {

    @SerializedName("asc")
    ASCENDING,

    @SerializedName("desc")
    DESCENDING
}
