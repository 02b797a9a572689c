/*
 * Groups support questions under one title; the title and the question list may each be null.
 */
package ru.obmetra.idabonent.data.ws.dto.support

import com.google.gson.annotations.SerializedName

class Category(
    @SerializedName("title")
    val title: String?,

    @SerializedName("questions")
    val questions: List<Question>?
)
