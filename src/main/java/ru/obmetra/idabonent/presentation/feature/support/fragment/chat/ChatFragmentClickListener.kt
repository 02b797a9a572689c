/*
 * Routes a click by classId. Id 0 starts ChatFragment's camera permission request, and any other
 * value clears the signature view of a StepUserSignatureFragment. The fragment passed must be the
 * type its id selects, or the cast throws.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import android.view.View
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.StepUserSignatureFragment

class ChatFragmentClickListener(
    private val fragment: BaseFragment,
    private val classId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (classId) {
            0 -> (fragment as ChatFragment).permissionRequester.request()

            else -> (fragment as StepUserSignatureFragment).apply {
                binding.signatureView.clear()
            }
        }
    }
}
