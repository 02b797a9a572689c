/*
 * Supplies the row behaviour for the country-code list: whether a model matches a search query,
 * how a row is inflated, and how a row shows the flag, the code-and-title text and a divider. The
 * text used for matching and the text shown in the row come from the same format string and
 * arguments. As a result, a query is tested against exactly what the user sees, ignoring case.
 */
package ru.obmetra.idabonent.presentation.base.adapter.phone

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import com.bumptech.glide.Glide
import java.util.Locale
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterDelegate
import ru.obmetra.idabonent.presentation.utils.extensions.color

class CodeCountriesFilterDelegate(val context: Context) :
    BaseFilterDelegate<CodeCountryModel, ItemBaseFilterViewBinding> {

    override fun filterPredicate(model: CodeCountryModel, query: String): Boolean {
        // Example: with R.string.code giving prefix P, codePhone 7 and title Chad give "P7
        // Chad". Both that text and the query are lowercased, so "p7" and "CHAD" match, and an
        // empty query matches every model.
        return "${
            String.format(Locale.getDefault(), "%s%d   %s", context.getString(R.string.code), model.codePhone, model.title)
        }".lowercase().contains(query.lowercase())
    }

    override fun getBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemBaseFilterViewBinding.inflate(inflater, parent, false)

    override fun populate(binding: ItemBaseFilterViewBinding, model: CodeCountryModel, isLast: Boolean) {
        binding.itemBaseFilterImageView.also {
            Glide.with(it).load(model.urlFlag).fitCenter().into(it)
            it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The end margin leaves a gap between the flag and the text that follows it.
                updateMarginsRelative(end = it.context.resources.getDimensionPixelSize(R.dimen.top_bottom_margin))
            }
            it.setCornerRadius(it.resources.getDimension(R.dimen.country_corner_radius_image))
            it.borderWidth = it.resources.getDimension(R.dimen.country_border_width)
            it.setBorderColor(it.context.color(R.color.grey_E8))
            // The image is hidden when there is no flag URL, although the load and styling above
            // still run.
            it.isVisible = model.urlFlag.isNotEmpty()
        }
        binding.itemBaseFilterTextView.also {
            it.text = String.format(
                Locale.getDefault(), "%s%d   %s",
                context.getString(R.string.code),
                model.codePhone,
                model.title
            )
        }
        binding.itemBaseFilterDividerView.also {
            // The last row has no divider, so the list does not end with a separator line.
            it.isGone = isLast
        }
    }
}
