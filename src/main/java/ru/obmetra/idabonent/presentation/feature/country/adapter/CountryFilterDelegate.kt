package ru.obmetra.idabonent.presentation.feature.country.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import java.util.Locale
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterDelegate

/**
 * Делегат адаптера стран, отвечает за:
 * - фильтрация адаптера по параметру ([filterPredicate])
 * - представление данных модели, инфлейт разметки ([populate], [getBinding])
 *
 * [idCountry] - id страны выбранной пользователем
 */
class CountryFilterDelegate(
    private val idCountry: Int
) : BaseFilterDelegate<SelectCountryModel, ItemBaseFilterViewBinding> {

    /**
     * Предикат страны, в тексте страны не учитываем регистр
     *
     * @param model - модель страны
     * @param query - параметр фильтра
     *
     * @return - результат предикации
     */
    override fun filterPredicate(
        model: SelectCountryModel,
        query: String
    ): Boolean {
        // Both sides are lowercased with Locale.ROOT, so the match ignores case the same way on
        // every device locale. An empty query matches every country.
        return model.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
    }

    /**
     * Инфлейт разметки
     */
    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemBaseFilterViewBinding {
        // attachToParent is false because the RecyclerView attaches the item view itself.
        return ItemBaseFilterViewBinding.inflate(inflater, parent, false)
    }

    /**
     * Связывание элементов разметки с данными.
     *
     * @param binding - разметка элемента
     * @param model - модель данных страны
     * @param isLast - является ли последним в списке
     */
    override fun populate(
        binding: ItemBaseFilterViewBinding,
        model: SelectCountryModel,
        isLast: Boolean
    ) {
        with(binding) {
            // Флаг страны
            with(itemBaseFilterImageView) {
                // The image view is hidden when the model has no flag URL, but the load below
                // still runs.
                isVisible = model.flagUrl.isNotEmpty()
                // Glide.with(this) ties the request to this view, and into(this) replaces any
                // earlier request on a recycled item.
                Glide.with(this)
                    .load(model.flagUrl)
                    .fitCenter()
                    .into(this)
                setCornerRadius(resources.getDimension(R.dimen.country_corner_radius_image))
            }

            // Название страны
            itemBaseFilterTextView.text = model.name

            // Разделитель
            itemBaseFilterDividerView.isVisible = !isLast

            // Флаг отметки
            itemBaseFilterCheckImageView.isVisible = idCountry == model.id
        }
    }
}
