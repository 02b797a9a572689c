/*
 * Provides null-tolerant validation checks for user input and number-to-string formatting. Each
 * validator returns false for null.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import java.text.DecimalFormat
import kotlin.text.Regex
import kotlin.text.RegexOption

fun String?.isValidEmail(): Boolean =
    this?.matches(
        Regex(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}\$",
            RegexOption.IGNORE_CASE
        )
    ) ?: false

fun String?.isValidFIO(): Boolean =
    this?.matches(
        Regex(
            "^\\s*([а-яa-zё]+-?[а-яa-zё]+)(\\s+[а-яa-zё]+-?[а-яa-zё]+){1,3}\\s*\$",
            RegexOption.IGNORE_CASE
        )
    ) ?: false

/**
 * isNullOrBlank already covers the empty case, so this is true only for non-null text with at
 * least one non-whitespace character.
 */
fun String?.isNotNullOrEmptyOrBlank() =
    this.isNullOrEmpty().not() && this.isNullOrBlank().not()

/**
 * True when the text has no Latin letters or apostrophes. Digits are not required, so other
 * symbols and Cyrillic pass.
 */
fun String?.exactlyNumbers() =
    (this?.contains(Regex("[a-zA-Z']+")))?.not() ?: false

fun Double?.orZero() = this ?: 0.0

fun Double.toUnlessZeroDouble(): String {
    // Keeps at most two decimals and drops trailing zeros, e.g. 12.50 becomes "12.5" and 3.0
    // becomes "3".
    val df = DecimalFormat("0.##")
    return df.format(this)
}

fun Int?.orZero() = this ?: 0

fun Double.costFormat(currency: String? = null): String {
    // Whole values print with no decimals (150.0 becomes "150 RUB"), and others use Double's own
    // text (150.5 becomes "150.5 RUB"). A null currency prints as "null".
    val format = if (this.toInt().toDouble() == this) {
        "%.0f %s"
    } else {
        "%s %s"
    }
    return String.format(format, this, currency)
}
