/*
 * Pairs one support question with its answer text; either may be null.
 */
package ru.obmetra.idabonent.data.ws.dto.support

import com.google.gson.annotations.SerializedName

class Question(
    @SerializedName("question")
    val question: String?,
    @SerializedName("answer")
    val answer: String?
)
