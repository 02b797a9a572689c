package ru.obmetra.idabonent.presentation.base.fragment.phone

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.BlockBaseFilterListViewBinding
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.presentation.base.adapter.phone.CodeCountriesAdapter

@ExperimentalCoroutinesApi
@FlowPreview
class FilterCodeCountriesDialogFragment :
    BottomSheetDialogFragment() {

    private var binding: BlockBaseFilterListViewBinding? = null
    private var adapter: CodeCountriesAdapter? = null
    private var selectAction: ((CodeCountryModel) -> Unit)? = null

    fun setAction(selectAction: (CodeCountryModel) -> Unit) {
        this.selectAction = selectAction
    }

    fun show(manager: FragmentManager) = show(manager, TAG)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = BlockBaseFilterListViewBinding.inflate(inflater, container, false)
        .run {
            binding = this
            // Cannot be null, because binding was assigned on the line above.
            binding?.root!!
        }

    override fun getTheme(): Int = R.style.DefaultBottomSheetDialogTheme
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onDestroyView() {
        // Dropped here so the dialog does not keep views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambdas read adapter when they run, so text changes before the adapter is created
        // below are ignored.
        binding?.baseSearchView?.setActions(
            clearAction = { adapter?.releaseFilter() },
            afterChangedAction = { text -> adapter?.filter(text) }
        )
        adapter = CodeCountriesAdapter(requireContext())
            .apply {
                // Calls the callback before dismissing. Allowing state loss lets the dismiss go
                // ahead even after the state is saved.
                setActionClick { model ->
                    selectAction?.invoke(model)
                    dismissAllowingStateLoss()
                }
            }
        binding?.baseListView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FilterCodeCountriesDialogFragment.adapter
        }
        updateData()
    }

    private fun updateData() {
        // Arguments are set only by getInstance, so a dialog created any other way throws here.
        val data = requireArguments().getSerializable(EXTRA_CODE_COUNTRIES)
                as List<CodeCountryModel>
        // Clearing first makes the call replace the list instead of appending to it.
        adapter?.clear()
        adapter?.addAll(data)
    }

    companion object {
        private val TAG = FilterCodeCountriesDialogFragment::class.java.canonicalName!!
        private const val EXTRA_CODE_COUNTRIES = "EXTRA_CODE_COUNTRIES"

        fun getInstance(data: List<CodeCountryModel>): FilterCodeCountriesDialogFragment =
            FilterCodeCountriesDialogFragment()
                .apply {
                    arguments = bundleOf(
                        EXTRA_CODE_COUNTRIES to ArrayList(data)
                    )
                }
    }

}
