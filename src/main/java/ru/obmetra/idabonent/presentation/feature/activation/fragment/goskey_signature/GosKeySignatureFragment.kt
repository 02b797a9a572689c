/*
 * Shows the Goskey signing step: a debounced button opens the Goskey app or its store page, and
 * each resume asks the view model, taken from the host activity's scope, to verify the step. State
 * is observed with the view lifecycle and rendered as a loading overlay or an error dialog.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow.GosKeySignatureAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow.GosKeySignatureViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.openMarket
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding
import ru.obmetra.idabonent.databinding.StepGoskeySignatureBinding

/**
 * Окно подписи документа через гос ключ
 */
@FlowPreview
@ExperimentalCoroutinesApi
class GosKeySignatureFragment : BaseFragment(R.layout.step_goskey_signature) {

    /**
     * Resolved lazily from the activity's scope on first use, so it must not be touched before the
     * fragment is attached to a BaseActivity.
     */
    private val viewModel: GosKeySignatureViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }

    private val binding: StepGoskeySignatureBinding by viewBinding(StepGoskeySignatureBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Настройка UI
        binding.goskeySignatureToolbarView.paddingTopSystemWindowInsets()
        binding.goskeySignatureActionSubscribeView.marginBottomSystemWindowInsets()
        // Makes the insets-adjusted toolbar the activity's action bar.
        requireActivity().asBase().setSupportActionBar(binding.goskeySignatureToolbarView)

        // Обработка макета
        binding.goskeySignatureActionSubscribeView.onClickedDebounce {
            dispatchOpenGoskey()
        }

        // Подписка на состояние
        viewModel.observableState.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the Goskey app, so the step is
        // re-checked each time the screen comes back.
        viewModel.dispatch(GosKeySignatureAction.VerifyCompleteStepAction)
    }

    // Открывает приложение Госключ, а если его нет — страницу в магазине
    private fun dispatchOpenGoskey() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("goskey://main")))
        } catch (e: ActivityNotFoundException) {
            // Only the missing-app case is caught; if the fragment has no context, the store is
            // not opened.
            context?.openMarket("ru.gosuslugi.goskey")
        }
    }

    private fun render(state: GosKeySignatureViewState) {
        // Branch order sets priority: loading wins, and a not-complete state hides the overlay
        // without showing any error message; a state matching no branch leaves the view unchanged.
        when {
            state.isLoadingState -> renderLoadingState(true)

            state.isNotCompleteStepState -> renderLoadingState(false)

            state.errorMessage != null -> {
                val message = state.errorMessage
                renderLoadingState(false)

                showErrorDialog(message)
            }
        }
    }

    private fun renderLoadingState(visible: Boolean) {
        binding.goskeySignatureLoadingView.root.isVisible = visible
    }
}
