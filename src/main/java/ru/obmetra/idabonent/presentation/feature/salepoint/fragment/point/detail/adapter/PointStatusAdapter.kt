/*
 * Supplies the rows of a spinner that picks a sale point status from TypePointModel values. The
 * collapsed view and each drop-down row both come from createTextView, so they share layout
 * params, text style and padding. Only the collapsed view gets a down arrow. populate turns each
 * enum value into its localized label.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.representer.TypePointModel
import ru.obmetra.idabonent.presentation.base.adapter.BaseSpinnerAdapter
import ru.obmetra.idabonent.presentation.utils.extensions.textAppearanceCompat

class PointStatusAdapter(
    private val context: Context,
    data: List<TypePointModel>
) : BaseSpinnerAdapter<TextView, TypePointModel>(data) {

    /**
     * Resolved on first access and then reused for every text view this adapter creates, so the
     * resource lookup runs once per adapter instance.
     */
    private val startEndPadding by lazy {
        context.resources.getDimensionPixelSize(
            R.dimen.start_end_margin
        )
    }

    private val topBottomPadding by lazy {
        context.resources.getDimensionPixelSize(
            R.dimen.top_bottom_margin
        )
    }

    override fun getDropDownView(): TextView {
        return createTextView()
    }

    override fun getView(): TextView {
        return createTextView().apply {
            // The arrow goes in the right-hand slot and is sized by its intrinsic bounds;
            // drop-down rows stay plain.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppCompatResources.getDrawable(context, R.drawable.ic_arrow_down),
                null
            )
        }
    }

    override fun populate(view: TextView, item: TypePointModel) {
        // The when has no else branch, so it must list every TypePointModel value. Adding a value
        // to the enum stops this from compiling until it has a label here.
        view.text = when (item) {
            TypePointModel.OPEN -> context.getString(R.string.point_status_open)
            TypePointModel.CLOSED -> context.getString(R.string.point_status_closed)
            TypePointModel.TEMP_CLOSED -> context.getString(R.string.point_status_temp_closed)
        }
    }

    fun createTextView(): AppCompatTextView {
        return AppCompatTextView(context)
            .apply {
                // Width fills the parent and height wraps the text.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                textAppearanceCompat(R.style.TextView_Regular_Black_13sp)
                setPadding(
                    startEndPadding,
                    topBottomPadding,
                    startEndPadding,
                    topBottomPadding
                )
            }
    }

}
