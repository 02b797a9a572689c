/*
 * Builds a RecyclerView list of sale-point fields by handing each item to a delegate.
 * getItemViewType picks the first delegate whose conditionField accepts the item's type,
 * onCreateViewHolder finds that delegate again from the view type, and each holder keeps the
 * delegate with its inflated binding to fill rows.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/** Делегат отрисовки поля точки продажи с произвольной разметкой. */
private typealias Delegate = ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ViewBinding>

/**
 * Реализация класса адаптер для построения списка полей точки продажи.
 *
 * @property delegates Список делегата конкретных типо данных.
 */
class PointAdapter(
    private val delegates: List<ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, out ViewBinding>>,
    private val defaultDelegate: ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, out ViewBinding>,
) : RecyclerListAdapter<PointFieldModel, PointAdapter.ItemPointViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Delegate order matters because the first match wins; with no match the default
        // delegate's type is returned.
        val delegate = delegates.firstOrNull { it.conditionField(item.type) }
        return delegate?.type() ?: defaultDelegate.type()
    }

    // Maps the view type back through conditionType, so delegates need distinct type() values for
    // the same delegate to inflate and bind a row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = (delegates
        .firstOrNull { it.conditionType(viewType) } ?: defaultDelegate)
        .let { delegate ->
            val binding = delegate.binding(parent.context, parent)
            // The cast drops the out projection so the holder can hand the delegate the binding
            // that delegate created.
            ItemPointViewHolder(delegate as Delegate, binding)
        }

    override fun onBindCustomViewHolder(holder: ItemPointViewHolder, position: Int) = holder.populate(getItem(position))

    /**
     * Реализация класса вьюхолдер для поля точки продажи.
     *
     * @property delegate Конкретный делегат отрисовки.
     * @property binding  Разметка отрисовки.
     */
    inner class ItemPointViewHolder(
        private val delegate: ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ViewBinding>,
        private val binding: ViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun populate(item: PointFieldModel) {
            // One delegate serves many rows, so position holds the row most recently bound.
            delegate.position = bindingAdapterPosition
            delegate.holder(binding, item)
        }
    }
}
