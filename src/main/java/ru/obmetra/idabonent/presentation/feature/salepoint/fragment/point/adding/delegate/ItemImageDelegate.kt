/*
 * Renders the photo row of a PointFieldModel of type IMAGE_POINT, with a label, an optional
 * preview and a click target. holder shows the image from model.file when it is set and hides the
 * preview otherwise. Taps anywhere on the row go through ImageClickListener to actionClick, which
 * receives this delegate and the bound model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ru.obmetra.idabonent.databinding.ItemPointAddPhotoViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/** ItemDelegate отображения установки изображения точки продаж */
class ItemImageDelegate(
    private val actionClick: ((ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemPointAddPhotoViewBinding>, PointFieldModel) -> Unit)?
) : ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemPointAddPhotoViewBinding> {

    companion object {
        const val TYPE = 2
    }

    override var position: Int = RecyclerView.NO_POSITION

    override fun type(): Int = TYPE

    override fun conditionField(input: PointFieldModel.TypeDataModel): Boolean =
        PointFieldModel.TypeDataModel.IMAGE_POINT == input

    override fun conditionType(input: Int): Boolean = TYPE == input

    override fun binding(context: Context, parent: ViewGroup): ItemPointAddPhotoViewBinding =
        ItemPointAddPhotoViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun holder(binding: ItemPointAddPhotoViewBinding, model: PointFieldModel) {
        binding.run {
            itemAddLabelView.setText(model.label)

            // A fresh listener replaces the previous one on every bind, so a recycled row reports
            // only its current model.
            root.setOnClickListener(ImageClickListener(this@ItemImageDelegate, model))

            // Both branches set the visibility, so a recycled row never shows a stale preview for
            // a model without a file. INVISIBLE keeps the image's space in the layout.
            model.file?.also {
                itemAddImageView.setImageURI(it.toUri())
                itemAddImageView.isVisible = true
            } ?: run {
                itemAddImageView.isInvisible = true
            }
        }
    }

    /**
     * Holds the delegate and model captured at bind time; if actionClick is null, a tap does
     * nothing.
     */
    private class ImageClickListener(
        private val delegate: ItemImageDelegate,
        private val model: PointFieldModel
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            delegate.actionClick?.invoke(delegate, model)
        }
    }
}
