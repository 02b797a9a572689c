/*
 * Combines a CompoundInputView search field with a RecyclerView of address suggestions and a
 * divider. The field's second action sends a query to submitQueryAction, and the caller passes the
 * results back through updateData, which refills the adapter. Tapping a suggestion calls
 * removeTextChanged on the field, then hands the model to selectAddressAction. The data observer
 * is registered in onFinishInflate and unregistered in onDetachedFromWindow, so the list is only
 * wired up when the view is inflated from XML.
 */
package ru.obmetra.idabonent.presentation.base.view.text.address

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel
import ru.obmetra.idabonent.presentation.base.view.text.input.CompoundInputView

@FlowPreview
@ExperimentalCoroutinesApi
class CompoundFindAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Both callbacks are null until setActions runs, and any event before that is dropped by the
     * safe calls.
     */
    private var selectAddressAction: ((SearchAddressModel) -> Unit)? = null
    private var submitQueryAction: ((String) -> Unit)? = null

    private val searchView by lazy {
        findViewById<CompoundInputView>(R.id.input_address_search_view)
    }

    private val dividerView by lazy {
        findViewById<View>(R.id.input_address_search_divider_view)
    }

    private val listView by lazy {
        findViewById<RecyclerView>(R.id.input_address_result_list_view).apply {
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * This is built during construction, but the click lambda resolves searchView lazily, on the
     * first tap.
     */
    val adapter = FindAddressAdapter().apply {
        setActionItemClick {
            searchView.removeTextChanged()
            selectAddressAction?.invoke(it)
        }
    }

    val dataObserver = object : RecyclerView.AdapterDataObserver() {
        // Only insertions are observed, so the list and divider change visibility only when rows
        // are added. For example, after addAll of three models itemCount is 3, and both become
        // visible.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val isExistData = adapter.itemCount != 0

            listView.isGone = isExistData.not()
            dividerView.isVisible = isExistData
        }
    }

    /**
     * Returns whatever text is currently in the inner input, not the selected model.
     */
    fun getValue() = searchView.inputView.text.toString()

    override fun onDetachedFromWindow() {
        adapter.unregisterAdapterDataObserver(dataObserver)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        adapter.registerAdapterDataObserver(dataObserver)

        // searchView
        searchView.apply {
            inputView.setHint(R.string.input_address_hint)
            setActions(
                {
                    // The first action empties the suggestion list.
                    adapter.clear()
                },
                { query ->
                    submitQueryAction?.invoke(query)
                }
            )
        }

        // Accessing listView here is also what gives it its LinearLayoutManager, through the lazy
        // initializer.
        listView.adapter = adapter
    }

    fun setActions(
        submitQueryAction: (String) -> Unit,
        selectAddressAction: (SearchAddressModel) -> Unit
    ) {
        this.submitQueryAction = submitQueryAction
        this.selectAddressAction = selectAddressAction
    }

    /**
     * Clears the old suggestions and puts the address into the field. A null address leaves the
     * field empty, so the selection goes to 0.
     */
    fun setPlace(address: String?) {
        adapter.clear()

        searchView.inputView.apply {
            setText(address)
            // Places the cursor after the last character.
            setSelection(text.length)
        }
    }

    /**
     * Replaces the suggestions rather than appending, and the observer's insert callback then
     * updates visibility.
     */
    fun updateData(data: List<SearchAddressModel>) {
        adapter.apply {
            clear()
            addAll(data)
        }
    }
}
