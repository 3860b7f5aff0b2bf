/*
 * Fields a question listing can be sorted by. These are the same as AdviceOrderBy without the two
 * image URLs, and SerializedName gives each wire name.
 */
package com.selrofen.feel.data.remote.models.question

import com.google.gson.annotations.SerializedName

enum class QuestionsOrderBy {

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

    @SerializedName("position")
    POSITION
}
