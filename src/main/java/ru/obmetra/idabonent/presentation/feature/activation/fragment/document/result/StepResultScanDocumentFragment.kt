/*
 * Shows the document fields read from a scan as a list, lets the user edit them, and sends the
 * confirmed data to the view model. onViewCreated subscribes to the view model's state and then
 * asks whether the user is authorized. render takes one branch per state. Authorized users see the
 * document data from their ActivationModel. Unauthorized users trigger a request for recognized
 * data, which a later recognizedModel state displays. Each displayed data set gets a fresh
 * adapter, whose row taps open an editor or date picker and write the result back through the
 * Recognized*Update callbacks, while the continue button runs whatever action the latest render
 * stored.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.presentation.utils.extensions.viewModel
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepResultDocumentLayoutBinding
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimSellerBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.adapter.RecognizedDataAdapter
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemCodeDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemCountryDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemDateOfBirthDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemDateOfExpiryDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemDateOfIssueDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemFirstNameDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemIssuedByDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemLastNameDelegate
import ru.obmetra.idabonent.presentation.feature.activation.delegate.ItemMiddleNameDelegate
import ru.obmetra.idabonent.presentation.feature.activation.dialog.DeclineActivationDialog
import ru.obmetra.idabonent.presentation.feature.editor.fragment.EditorDataDialogFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.datePickerShow
import ru.obmetra.idabonent.presentation.utils.extensions.showEditorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepResultScanDocumentFragment :
    BaseFragment(R.layout.step_result_document_layout),
    SimBackStackContract,
    EsimBackStackContract,
    SimSellerBackStackContract,
    SalePointBackStackContract {

    /**
     * Only source of screen state; every UI change below comes from render reacting to its
     * observableState.
     */
    private val viewModel: ConfirmDataDocumentViewModel by viewModel()

    private val binding: StepResultDocumentLayoutBinding by viewBinding { layoutView ->
        StepResultDocumentLayoutBinding.bind(layoutView)
    }

    /**
     * Replaced on each renderUpdateDataDocument call, so it always refers to the adapter of the
     * latest data set.
     */
    private var adapter: RecognizedDataAdapter? = null

    /**
     * Held so onDestroyView can detach the adapter; it is null until data is first rendered.
     */
    private var listView: RecyclerView? = null
    /**
     * Stays null until render receives an authorized or recognized model, so taps on continue
     * before that do nothing.
     */
    private var actionContinue: (() -> Unit?)? = null

    /**
     * Set by the authorized and unauthorized branches of render and read by onBackPressed.
     */
    private var isAuthUser: Boolean = false

    /**
     * The adapter is detached before the reference is dropped, so the destroyed view's
     * RecyclerView no longer points at it.
     */
    override fun onDestroyView() {
        listView?.setAdapter(null)
        listView = null
        hideKeyboard()
        super.onDestroyView()
    }

    /**
     * The observer is registered before the first dispatch, so the state produced by
     * GetStateAuthUserAction is passed to render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.resultDocumentToolbarView.paddingTopSystemWindowInsets()
        binding.resultDocumentActionContinueView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.resultDocumentToolbarView)
        // Repeat navigates up to the previous destination, back to the scan step.
        binding.resultDocumentActionRepeatView.onClickedDebounce(repeatActionViewAction())
        // actionContinue is read at tap time rather than captured here, so the most recent render
        // assignment is the one that runs.
        binding.resultDocumentActionContinueView.onClickedDebounce {
            actionContinue?.invoke()
        }
        viewModel.observableState.observe(viewLifecycleOwner) {
            render(it)
        }
        // Starts the whole flow: the reply decides between the authorized and unauthorized
        // branches of render.
        viewModel.dispatch(ConfirmDataDocumentAction.GetStateAuthUserAction)
    }

    /**
     * The authorized path confirms by sending the entire ActivationModel rather than individual
     * fields.
     */
    private fun dispatchAuthConfirmDataDocumentAction(model: ActivationModel) {
        viewModel.dispatch(ConfirmDataDocumentAction.SendAuthConfirmDataDocumentAction(model))
    }

    /**
     * For example, a typeCode.code of "p" and a typeCountry.country of "ru" give the key "PRU"
     * after uppercasing.
     */
    private fun dispatchConfirmDataDocumentAction(model: RecognizedDocumentModel) {
        // Document type key: type code followed by the country
        val type = "${model.typeCode.code}${model.typeCountry.country}".uppercase()
        // Both scanned sides and the face image are sent along with the field data and the
        // pattern's idType.
        viewModel.dispatch(
            ConfirmDataDocumentAction.SendConfirmDataDocumentAction(
                type,
                model.typePattern.idType,
                model.data,
                model.oneSideFile,
                model.twoSideFile,
                model.faceFile
            )
        )
    }

    /**
     * The when stops at the first true condition, so the checks are ordered by priority. For
     * example, a state with isLoadingState set and a recognizedModel only shows the progress view,
     * and a state with both recognizedModel and errorMessage only renders the data.
     */
    private fun render(state: ConfirmDataDocumentViewState) {
        when {
            state.isLoadingState -> renderLoadingState(true)
            // Authorized user: the fields come from the stored user document, and the repeat-scan
            // button is hidden.
            state.activationModel != null -> {
                val authorizedUser = state.activationModel!!
                renderLoadingState(false)
                // Makes onBackPressed return false while this user is on the screen.
                isAuthUser = true
                // The flow's flag drives both the adapter's editing mode and the title choice
                // below.
                val editing = authorizedUser.flow.isEnabledEditingDocument
                renderUpdateDataDocument(authorizedUser.user.documentData, editing)
                val title = if (!editing) R.string.passport_reading_data else R.string.passport_editing_data
                binding.resultDocumentTitleView.setText(title)
                actionContinue = { dispatchAuthConfirmDataDocumentAction(authorizedUser) }
                // true.not() evaluates to false, so the repeat-scan button is hidden for
                // authorized users.
                binding.resultDocumentActionRepeatView.isVisible = true.not()
            }
            // Unauthorized user: nothing is displayed yet; the recognized data is requested, and
            // the repeat button is made visible.
            state.isUnauthorizedUserState -> {
                renderLoadingState(false)
                isAuthUser = false
                viewModel.dispatch(ConfirmDataDocumentAction.GetDataDocumentAction)
                binding.resultDocumentActionRepeatView.isVisible = true
            }
            // Empty recognized data: the dialog's action navigates up so the document can be
            // scanned again.
            state.isNonValidateDataDocumentState -> {
                renderLoadingState(false)
                showErrorDialog(
                    idResMessage = R.string.error_scanning_empty_data,
                    actionClick = nonValidateDataDocumentDialogAction()
                )
            }
            // Completion only hides the progress view; no navigation happens here.
            state.isCompleteDataDocument -> renderLoadingState(false)
            // Recognized data: the list and title are refreshed, and continue is rebound to send
            // this model's fields.
            state.recognizedModel != null -> {
                val model = state.recognizedModel!!
                val editing = state.isEnabledEditing
                val title = if (!editing) R.string.passport_reading_data else R.string.passport_editing_data
                binding.resultDocumentTitleView.setText(title)
                renderUpdateDataDocument(model.filterData, editing)
                actionContinue = { dispatchConfirmDataDocumentAction(model) }
            }
            // The dialog receives the decline data and an action that finishes the hosting
            // activity.
            state.contractDecline != null -> {
                DeclineActivationDialog(
                    requireContext(), state.contractDecline!!, contractDeclineReasonDialogAction()
                ).show()
            }
            // A recoverable error shows a dialog with no custom action, leaving the user on this
            // screen.
            state.errorMessage != null -> {
                renderLoadingState(false)
                showErrorDialog(state.errorMessage!!)
            }
            // A final error's dialog action finishes the hosting activity, ending the activation
            // screen.
            state.finalErrorMessage != null -> {
                renderLoadingState(false)
                showErrorDialog(
                    state.finalErrorMessage!!,
                    actionClick = finalErrorMessageStateAction()
                )
            }
        }
    }

    /**
     * Toggles the visibility of the root view of the included progress layout.
     */
    private fun renderLoadingState(isLoadingState: Boolean) {
        binding.resultDocumentProgressView.root.isVisible = isLoadingState
    }

    /**
     * A new adapter is built on every call, so values edited in the previous adapter are replaced
     * by the source list. The click action is bound to this exact instance, so the positions it
     * looks up belong to the rows being shown.
     */
    private fun renderUpdateDataDocument(source: List<FieldOutModel>, editing: Boolean) {
        val adapter = RecognizedDataAdapter(editing)
        adapter.setClickAction(recognizedItemClickAction(adapter))
        this.adapter = adapter
        listView = binding.resultDocumentListView
        // listView was assigned on the line above, so it is non-null here.
        with(listView!!) {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = this@StepResultScanDocumentFragment.adapter
        }
        // Fills the fresh adapter from source; clear runs before addAll, so the list holds exactly
        // the items in source.
        this.adapter?.clear()
        this.adapter?.addAll(source)
    }

    /**
     * Repeating the scan goes back to the scan screen.
     */
    private fun repeatActionViewAction(): () -> Unit = {
        findNavController().navigateUp()
    }

    /**
     * Empty recognized data is scanned again.
     */
    private fun nonValidateDataDocumentDialogAction(): () -> Unit = repeatActionViewAction()

    /**
     * A declined contract ends the activation screen.
     */
    private fun contractDeclineReasonDialogAction(): () -> Unit = {
        requireActivity().finish()
    }

    /**
     * A final error ends the activation screen.
     */
    private fun finalErrorMessageStateAction(): () -> Unit = {
        requireActivity().finish()
    }

    /**
     * Opens the editor matching the tapped field and writes the picked value back into its row:
     * country, department code (with its issuer), names, or a date.
     */
    private fun recognizedItemClickAction(
        adapter: RecognizedDataAdapter
    ): (ItemDelegate<FieldOutModel, FieldDocumentModel, *>, FieldOutModel) -> Unit = { delegate, model ->
        val position = adapter.getPosition(model)
        when (delegate) {
            is ItemCountryDelegate -> showEditorDialog(
                type = EditorDataDialogFragment.Type.Country,
                typeCountryAction = RecognizedCountryUpdate(adapter, position)
            )
            is ItemCodeDelegate -> showEditorDialog(
                type = EditorDataDialogFragment.Type.Department,
                typeDepartmentAction = RecognizedDepartmentUpdate(
                    adapter, position, adapter.findPositionBy { it is ItemIssuedByDelegate }
                )
            )
            is ItemLastNameDelegate, is ItemFirstNameDelegate, is ItemMiddleNameDelegate -> showEditorDialog(
                type = EditorDataDialogFragment.Type.Name,
                typeNameAction = RecognizedNameUpdate(adapter, position),
                typeRawTextAction = RecognizedTextUpdate(adapter, position)
            )
            is ItemDateOfBirthDelegate -> datePickerShow(model.text, RecognizedTextUpdate(adapter, position))
            is ItemDateOfIssueDelegate -> datePickerShow(model.text, RecognizedTextUpdateSecond(adapter, position))
            is ItemDateOfExpiryDelegate -> datePickerShow(model.text, RecognizedTextUpdateThird(adapter, position))
            else -> Unit
        }
    }

    /**
     * Returns false for an authorized user and true otherwise; what the caller does with this
     * value is decided outside this class.
     */
    override fun onBackPressed(): Boolean {
        return isAuthUser.not()
    }
}
