/*
 * Helpers for views: padding or margins that follow the system bar insets, click and text-change
 * events as coroutine flows, image loading, scrolling and text styling. The inset helpers capture
 * the view's starting padding or margins once, install a listener that adds the system-bar insets
 * to those values, and make sure an insets pass is requested either now or once the view is
 * attached. The flow helpers bridge listener callbacks into callbackFlow and remove or replace the
 * listener when collection ends.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.R

/**
 * Margins are captured once, before the listener is set, so each insets dispatch rebuilds from the
 * same base instead of adding insets on top of earlier results; e.g. top margin 8 and status bar
 * 24 give 32 on every pass, never 56.
 */
fun View.doOnApplyWindowInsetsMargin(
    actionApply: (v: View, windowInsets: androidx.core.graphics.Insets, initialPadding: InitialPadding) -> Unit
) {

    // Создаем новый Padding используя layoutParams.(left, top, right, bottom)
    val initialPadding = (layoutParams as? ViewGroup.MarginLayoutParams)
        .run {
            // A view whose layoutParams are not MarginLayoutParams (or are still null) starts from
            // zero margins.
            InitialPadding(this?.leftMargin ?: 0,
                this?.topMargin ?: 0,
                this?.rightMargin ?: 0,
                this?.bottomMargin ?: 0)
        }
    // Задаем слушатель применения Insets сразу же после присовения вью initialPadding
    this.setOnApplyWindowInsetsListener { view, windowInsets ->
        actionApply.invoke(
            view,
            WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view)
                .getInsets(WindowInsetsCompat.Type.systemBars()),
            initialPadding
        )
        // Returning the insets unconsumed lets child views receive them as well.
        windowInsets
    }
    // An unattached view gets no insets dispatch from requestApplyInsets, so the request is
    // deferred until attachment.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(RequestApplyInsetsWhenAttached())
    }
}

fun View.doOnApplyWindowInsetsPadding(
    actionApply: (v: View, windowInsets: androidx.core.graphics.Insets, initialPadding: InitialPadding) -> Unit
) {

    // Same capture-once rule as the margin variant, but taken from the current padding.
    val initialPadding = InitialPadding(this.paddingLeft,
        this.paddingTop,
        this.paddingRight,
        this.paddingBottom)
    setOnApplyWindowInsetsListener { view, windowInsets ->

        actionApply.invoke(
            view,
            WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view)
                .getInsets(WindowInsetsCompat.Type.systemBars()),
            initialPadding
        )

        windowInsets
    }
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(RequestApplyInsetsWhenAttached())
    }
}

// Запрашивает применение Insets, как только вью будет прикреплена к окну
private class RequestApplyInsetsWhenAttached : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first makes the request happen only on the first attachment.
        view.removeOnAttachStateChangeListener(this)
        view.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}

@ExperimentalCoroutinesApi
@FlowPreview
fun View.onClickedDebounce(action: () -> Unit) {
    // Clicks are collected in the view-tree lifecycle scope, so collection stops when that
    // lifecycle ends; debounce waits for 300 ms with no further click, so a burst of taps runs
    // action once, 300 ms after the last tap.
    lifecycle { scope ->
        this.onClicked()
            .debounce(300L)
            .onEach { action() }
            .launchIn(scope)
    }
}

@ExperimentalCoroutinesApi
fun View.onClicked(): Flow<Unit> = callbackFlow {
    // trySend does not suspend; if the channel buffer is full the click is dropped.
    setOnClickListener { trySend(element = Unit) }
    awaitClose { setOnClickListener { null } }
}

fun ImageView.loadFromUrl(url: String?) {
    // Passing the view to Glide ties the request to the view's lifecycle; a null url goes straight
    // to Glide.
    Glide.with(this).load(url).into(this)
}

fun RecyclerView.scrollTo(position: Int) {
    layoutManager?.scrollToPosition(position)
}

fun RecyclerView.scrollToLast() {
    // With no adapter nothing happens; otherwise the index of the last item is itemCount minus
    // one.
    scrollTo(adapter?.itemCount?.minus(other = 1) ?: return)
}

@ExperimentalCoroutinesApi
@FlowPreview
fun EditText.onTextChangedDebounce(): Flow<String> {
    // Emits the text only once it has stayed unchanged for 300 ms.
    return onTextChanged().debounce(300L)
}

@ExperimentalCoroutinesApi
fun EditText.onTextChanged(): Flow<String> = callbackFlow {

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        // Only the final text after each edit is emitted; the other two callbacks are ignored.
        override fun afterTextChanged(s: Editable?) {
            trySend(element = s.toString())
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    addTextChangedListener(textWatcher)
    // The watcher stays registered for as long as the flow is collected and is removed when the
    // collector is cancelled.
    awaitClose { removeTextChangedListener(textWatcher) }

}

fun EditText.setMaxLength(maxLength: Int) {
    // Replaces every existing input filter with the single length limit.
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

fun TextView.setColorText(@ColorRes idRes: Int) {
    setTextColor(ContextCompat.getColor(context, idRes))
}

fun TextView.setColorDrawables(@ColorRes colorResId: Int) {
    // Applies to each relative compound drawable that is present (start, top, end, bottom); empty
    // slots are skipped.
    compoundDrawablesRelative.filterNotNull().forEach {
        it.color(context, colorResId)
    }
}

fun TextView.textAppearanceCompat(@StyleRes idRes: Int) {
    TextViewCompat.setTextAppearance(this, idRes)
}

fun RecyclerView.addOnScrollToLast() {
    // Runs on every layout change, so any size or content change jumps the list to its last item.
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        scrollToLast()
    }
}

/**
 * Shows the value in black with an end-side clear icon and the given background; clearText undoes
 * the text colour and icon.
 */
fun TextView.fillTextView(barcode: String, drawable: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        ContextCompat.getDrawable(context, R.drawable.ic_clear),
        null
    )
    setBackgroundResource(drawable)
    setColorText(R.color.black)
    text = barcode
}

fun TextView.clearText() {
    setColorText(R.color.white)
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    // Drawables are removed and the placeholder string resource is shown in white.
    text = resources.getString(R.string.width_dash)
}

fun View.lifecycle(action: (CoroutineScope) -> Unit) {
    // Without a view-tree lifecycle owner the action receives a plain main-thread scope that is
    // not tied to any lifecycle.
    if (ViewCompat.isAttachedToWindow(this)) {
        action(this.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.Main))
    } else {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The listener removes itself, so action runs at most once per call.
                removeOnAttachStateChangeListener(this)
                action(
                    this@lifecycle.findViewTreeLifecycleOwner()
                        ?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
                )
            }

            override fun onViewDetachedFromWindow(view: View) = Unit
        }
        addOnAttachStateChangeListener(listener)
    }
}

/**
 * Conversions use the system display density and truncate toward zero; at density 2.75, 10.toPx
 * gives 27 (27.5) and 10.toDp gives 3 (3.63).
 */
val Int.toDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.paddingTopSystemWindowInsets() {
    doOnApplyWindowInsetsPadding { view, insets, initialPadding ->
        view.updatePadding(top = initialPadding.top + insets.top)
    }
}

fun View.paddingBottomSystemWindowInsets() {
    doOnApplyWindowInsetsPadding { view, insets, initialPadding ->
        view.updatePadding(bottom = initialPadding.bottom + insets.bottom)
    }
}

fun View.marginTopSystemWindowInsets() {
    doOnApplyWindowInsetsMargin { view, insets, initialPadding ->
        view.updateMargin(top = initialPadding.top + insets.top)
    }
}

fun View.marginBottomSystemWindowInsets() {
    doOnApplyWindowInsetsMargin { view, insets, initialPadding ->
        view.updateMargin(bottom = initialPadding.bottom + insets.bottom)
    }
}

/**
 * Defaults keep each margin that is not passed, so one side can be changed alone.
 */
fun View.updateMargin(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)
        ?.leftMargin
        ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)
        ?.topMargin
        ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)
        ?.rightMargin
        ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)
        ?.bottomMargin
        ?: 0
) {
    // This cast throws when the view's layoutParams are not MarginLayoutParams, so callers need a
    // parent that provides them.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(left, top, right, bottom)
    // Reassigning layoutParams makes the view request a new layout so the new margins take effect.
    this.layoutParams = layoutParams
}
