/*
 * Dialog that shows an image loaded from url. One control opens that same url through an
 * ACTION_VIEW intent started from the owning activity, and the close control dismisses the dialog.
 */
package ru.obmetra.idabonent.presentation.feature.support.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.DialogQrCodeSharingViewBinding
import ru.obmetra.idabonent.presentation.utils.extensions.loadFromUrl

class QRCodeSharingDialog(
    private val activity: FragmentActivity,
    private val url: String,
) : Dialog(activity, R.style.BaseDialogTheme) {
    private lateinit var binding: DialogQrCodeSharingViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background means only the layout's own drawing shows, not the
        // theme's dialog panel.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding = DialogQrCodeSharingViewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.sharingImageView.loadFromUrl(url)
        binding.sharingCloseView.setOnClickListener {
            dismiss()
        }
        binding.sharingActionView.setOnClickListener {
            // The dialog stays open after this call; if no app can handle the parsed url,
            // startActivity throws ActivityNotFoundException.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
