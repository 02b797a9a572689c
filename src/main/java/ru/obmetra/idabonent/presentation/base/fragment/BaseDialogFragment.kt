package ru.obmetra.idabonent.presentation.base.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.obmetra.idabonent.R

open class BaseDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogFragmentTheme)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the dialog spans the full width, takes its content's height and
        // sits at the bottom of the screen.
        dialog?.let { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.let { window ->
                val params: WindowManager.LayoutParams = window.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.setGravity(Gravity.BOTTOM)
                // Reassigning the attributes is what makes the changed width and height take
                // effect on the window.
                window.attributes = params
            }
        }
    }

    /**
     * Отображение диалога находим уже прикрепленный фрагмент.
     * по тегу чтобы исключить повторное отображение.
     **/
    fun showSafe(manager: FragmentManager, tag: String) {
        // A fragment with this tag already in the manager means a copy is showing, so a second one
        // is not added.
        if (manager.fragments.firstOrNull { tag == it.tag } != null) return
        try {
            if (!isAdded) show(manager, tag)
        } catch (e: IllegalArgumentException) {
        }
    }

}
