/*
 * Fields an advice listing can be sorted by. Each SerializedName value is the wire name, for
 * example created_at for CREATED_AT, when sent through EnumConverterFactory.
 */
package com.selrofen.feel.data.remote.models.advice

import com.google.gson.annotations.SerializedName

enum class AdviceOrderBy {

    @SerializedName("title")
    TITLE,

    @SerializedName("body")
    BODY,

    @SerializedName("detail")
    DETAIL,

    @SerializedName("created_at")
    CREATED_AT,

    @SerializedName("published_at")
    PUBLISHED_AT,

    @SerializedName("image_default_url")
    IMAGE_DEFAULT_URL,

    @SerializedName("image_blur_url")
    IMAGE_BLUR_URL,

    @SerializedName("position")
    POSITION
}
