/*
 * Shows a full-height bottom sheet where the user types text and picks an entry (country,
 * department, name or INN), then hands the picked item back through callbacks and closes.
 * getInstance puts a Type into the arguments, and onViewCreated reads it to wire up the search
 * view. For Country, typing filters the adapter locally. For the other types, typing sends a
 * filter action to the view model, whose state then replaces the list. A row tap sends the row's
 * source to the callback for its type, and a tap on the raw text row returns the typed string.
 * setActions must be called on the instance that is shown, because the callbacks are plain fields
 * and are not saved in the arguments.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.parcelize.Parcelize
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentEditorDataViewBinding
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.domain.model.search.FilterInnModel
import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.feature.editor.adapter.EditorDataAdapter
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorAction
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

@ExperimentalCoroutinesApi
@FlowPreview
class EditorDataDialogFragment : BottomSheetDialogFragment() {

    /**
     * The view model comes from the host activity's scope, so the host must be a BaseActivity. The
     * lazy lookup waits until onViewCreated first uses it, when the activity is attached.
     */
    private val viewModel: EditorDataViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get(EditorDataViewModel::class)
    }

    private lateinit var binding: FragmentEditorDataViewBinding
    /**
     * The adapter is built with the fragment so the init block can register its click handler
     * before any view exists.
     */
    private val adapter: EditorDataAdapter = EditorDataAdapter()

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // Once the dialog is shown, the sheet container is stretched to the full screen height.
        // Its peek height is set to screen height minus 330 dp, so with 2000 px and density 3 the
        // peek is 2000 - 990 = 1010 px. If the container is not found, the default sizing stays.
        bottomSheetDialog.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val sheetInternal: View? = dialog.findViewById(R.id.design_bottom_sheet)
            if (sheetInternal != null) {
                val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
                val layoutParams = sheetInternal.layoutParams
                layoutParams.height = metrics.heightPixels
                sheetInternal.layoutParams = layoutParams
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(sheetInternal)
                behavior.peekHeight =
                    Resources.getSystem().displayMetrics.heightPixels - (330 * requireContext().resources.displayMetrics.density).toInt()
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditorDataViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws unless the fragment was built through getInstance, since requireArguments fails
        // without arguments and the cast fails on a missing value.
        val type = requireArguments().get(EXTRA_TYPE_EDITOR) as Type

        // By default clearing and filtering do nothing, and each text change shows the typed text
        // as a tappable raw row.
        var clearAction: () -> Unit = {}
        var filterAction: (String) -> Unit = {}
        var filterRawAction: (String) -> Unit = {
            binding.editorRawTextView.apply {
                text = it
                isVisible = true
            }
        }

        // Country loads the whole list once and filters it inside the adapter, so clearing only
        // releases that filter. The other types filter through the view model on each change, so
        // clearing empties the list.
        when (type) {
            is Type.Country -> {
                clearAction = { adapter.releaseFilter() }
                filterAction = { adapter.filter(it) }
                viewModel.dispatch(EditorAction.GetCountriesAction)
            }
            is Type.Department -> {
                clearAction = { adapter.clear() }
                filterAction = { viewModel.dispatch(EditorAction.FilterDepartmentAction(it)) }
            }
            is Type.Name -> {
                clearAction = { adapter.clear() }
                filterAction = { viewModel.dispatch(EditorAction.FilterNameAction(it)) }
            }
            is Type.Inn -> {
                clearAction = { adapter.clear() }
                filterAction =
                    { viewModel.dispatch(EditorAction.FilterInnAction(it, type.mode)) }
                // For Inn the raw row is always hidden, so free text cannot be returned in that
                // mode.
                filterRawAction = { binding.editorRawTextView.isGone = true }
            }
        }

        // Clearing hides the raw row for every type, as well as running the type-specific clear.
        binding.editorSearchView.setActions(
            clearAction = {
                clearAction()
                binding.editorRawTextView.isGone = true
            },
            afterChangedAction = {
                filterAction(it)
                filterRawAction(it)
            }
        )

        binding.editorListView.layoutManager = LinearLayoutManager(requireContext())
        binding.editorListView.adapter = adapter

        binding.editorRawTextView.setOnClickListener {
            // Returns the text shown in the raw row, or an empty string when it has none, then
            // closes the sheet.
            typeRawTextAction?.invoke(binding.editorRawTextView.text?.toString() ?: "")
            dismissAllowingStateLoss()
        }

        // Branch order matters: a loading state ignores any model or error it carries, and a model
        // wins over an error. A new model replaces the adapter contents rather than adding to
        // them.
        viewModel.observableState.observe(viewLifecycleOwner, { model ->
            when {
                model.isLoadingState -> {
                }
                model.model != null -> {
                    adapter.apply {
                        clear()
                        addAll(model.model)
                    }
                }
                model.errorMessage != null -> showErrorDialog(model.errorMessage)
            }
        })
    }

    private var typeCountryAction: ((CodeCountryModel) -> Unit)? = null
    private var typeDepartmentAction: ((FilterDepartmentModel) -> Unit)? = null
    private var typeNameAction: ((FilterNameModel) -> Unit)? = null
    private var typeInnAction: ((FilterInnModel) -> Unit)? = null
    private var typeRawTextAction: ((String) -> Unit)? = null

    /**
     * Clicks are routed by the runtime type of the row's source. If a source matches no branch, or
     * its callback is null, the sheet just closes without a callback.
     */
    init {
        adapter.setActions(
            actionClick = {
                when (it.source) {
                    is CodeCountryModel -> {
                        typeCountryAction?.invoke(it.source)
                    }
                    is FilterDepartmentModel -> {
                        typeDepartmentAction?.invoke(it.source)
                    }
                    is FilterNameModel -> {
                        typeNameAction?.invoke(it.source)
                    }
                    is FilterInnModel -> {
                        typeInnAction?.invoke(it.source)
                    }
                }
                dismissAllowingStateLoss()
            }
        )
    }

    /**
     * All five callbacks are replaced on each call, so any argument left out resets its callback
     * to null.
     */
    fun setActions(
        typeCountryAction: ((CodeCountryModel) -> Unit)? = null,
        typeDepartmentAction: ((FilterDepartmentModel) -> Unit)? = null,
        typeNameAction: ((FilterNameModel) -> Unit)? = null,
        typeInnAction: ((FilterInnModel) -> Unit)? = null,
        typeRawTextAction: ((String) -> Unit)? = null
    ) {
        this.typeCountryAction = typeCountryAction
        this.typeDepartmentAction = typeDepartmentAction
        this.typeNameAction = typeNameAction
        this.typeInnAction = typeInnAction
        this.typeRawTextAction = typeRawTextAction
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    /**
     * Type is Parcelable so it can be stored in the arguments bundle, and Inn's mode is passed on
     * unchanged to FilterInnAction.
     */
    @Parcelize
    sealed class Type : Parcelable {
        @Parcelize
        object Country : Type()
        @Parcelize
        object Department : Type()
        @Parcelize
        object Name : Type()
        @Parcelize
        data class Inn(val mode: String) : Type()
    }

    companion object {

        private const val EXTRA_TYPE_EDITOR: String = "EXTRA_TYPE_EDITOR"
        /**
         * The tag is the class's fully qualified name, used by show so the dialog has a fixed
         * fragment tag.
         */
        val TAG: String = EditorDataDialogFragment::class.java.canonicalName!!

        fun getInstance(type: Type): EditorDataDialogFragment {
            val fragment = EditorDataDialogFragment()
            fragment.arguments = bundleOf(
                EXTRA_TYPE_EDITOR to type
            )
            return fragment
        }
    }
}
