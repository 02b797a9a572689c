package ru.obmetra.idabonent.presentation.utils.extensions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import ru.obmetra.idabonent.presentation.base.delegate.weak

/**
 * Использование [ClickableSpan] небезопасно и ведет к утечке памяти, т.к. [LifecycleOwner]
 * хранится внутри [ClickableSpan], а [TextView] не очищает спаны, где размещена, и соотв.
 * [LifecycleOwner] нигде не будет отчищен, что приведет к утечке фрагмента поскольку
 * [android.os.MessageQueue] все еще будет иметь ссылку на эти спаны
 */
internal class ClickableLifecycleSpan(
  textView: TextView,
  actionClick: (() -> Unit)? = null,
) : ClickableSpan(),
    DefaultLifecycleObserver {

  var actionClick: (() -> Unit)? = actionClick

  private var view: TextView? by weak(textView)

  /**
   * The owner is looked up once here. If the view tree has none yet, this is null, onDestroy never
   * fires and nothing is released.
   */
  val lifecycleOwner: LifecycleOwner? = textView.findViewTreeLifecycleOwner()

  init {
    lifecycleOwner?.lifecycle?.addObserver(this)
  }

  override fun onClick(widget: View) {
    actionClick?.invoke()
  }

  /**
   * Clearing the TextView's text drops its reference to this span. Nulling the action releases
   * whatever it captured.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    lifecycleOwner?.lifecycle?.removeObserver(this)
    view?.text = null
    actionClick = null
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    // Keeps the link colour set by super but removes the underline.
    ds.isUnderlineText = false
  }
}
