/*
 * Restyles a TextView's existing text with spans. One helper appends a clickable image, one swaps
 * URL spans for callback spans, and spanFrom colours everything from a marker character to the
 * end, which spanStep and spanTariff use with fixed markers.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.text.HtmlCompat
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.view.text.DisableSelectedActionMode

fun String.asHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun TextView.doSpanImageClick(
    actionClick: (String) -> Unit,
    description: String?,
    imageRes: Int
) {
    // Pads the text with three spaces and puts the image over the last two, e.g. "Tariff" becomes
    // length 9, so start is 7 and end is 9.
    val text = text.toString() + "   "
    val start = text.lastIndex - 1
    val end = text.length
    val stringBuilder = SpannableStringBuilder(text)
    val img = CenteredImageSpan(context, imageRes)
    stringBuilder.setSpan(img, start, end, Spanned.SPAN_COMPOSING)
    // Reads back the image span's bounds and flags so that the clickable span covers exactly the
    // same range.
    val startSpan = stringBuilder.getSpanStart(img)
    val endSpan = stringBuilder.getSpanEnd(img)
    val flagSpan = stringBuilder.getSpanFlags(img)
    stringBuilder.setSpan(
        ClickableLifecycleSpan(this) {
            // A null description reaches the callback as the string "null".
            val cultureText = description.toString()
            actionClick(cultureText)
        },
        startSpan,
        endSpan,
        flagSpan
    )
    setText(stringBuilder)
    // Clickable spans only receive taps with a link movement method set.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.doSpanUrlClick(
    actionClick: () -> Unit
) {
    setLinkTextColor(context.color(R.color.color_primary))
    setTextIsSelectable(true)
    customSelectionActionModeCallback = DisableSelectedActionMode()
    val currentText = SpannableStringBuilder(text)
    // Each URLSpan is replaced by a callback span over the same range and flags, then removed, so
    // a tap runs actionClick instead of the link's own URL.
    val spannableList = currentText.getSpans(0, text.length, URLSpan::class.java)
    spannableList.forEach {
        val start = currentText.getSpanStart(it)
        val end = currentText.getSpanEnd(it)
        val flags = currentText.getSpanFlags(it)
        currentText.setSpan(
            ClickableLifecycleSpan(
                this,
                actionClick
            ),
            start,
            end,
            flags
        )
        currentText.removeSpan(it)
    }
    setText(currentText)
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.spanFrom(element: String, @ColorRes idResColor: Int, offsetIndex: Int? = null) {
    val text = SpannableString.valueOf(text)
    val start = if (offsetIndex != null) {
        // The offset moves the start past the marker, e.g. "Tariff: Basic" with ":" at 6 and
        // offset 1 colours from index 7. The marker must be present, since indexOf returns -1 when
        // it is absent.
        text.indexOf(element) + offsetIndex
    } else {
        text.indexOf(element)
    }
    val end = text.length
    text.setSpan(
        ForegroundColorSpan(context.color(idResColor)),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = text
}

fun TextView.spanStep() {
    spanFrom("/", R.color.grey_A7)
}

fun TextView.spanTariff() {
    spanFrom(":", R.color.black, 1)
}
