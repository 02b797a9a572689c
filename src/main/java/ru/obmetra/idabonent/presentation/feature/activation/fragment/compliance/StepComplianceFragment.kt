/*
 * Shows the compliance step screen: an HTML description, a list of options and a next button. On
 * view creation it fixes the toolbar and button insets, attaches a long-lived adapter to the list
 * and observes the view model's state for the view's lifetime. Only then does it dispatch the load
 * action. Each state goes to the first matching branch: loading, content or error. Content fills
 * the list and arms the next button to send a completion action with the shown options. The list
 * reference is held only from onViewCreated until onDestroyView, where the adapter is detached.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepComplianceLayoutBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.adapter.ComplianceOptionsAdapter
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow.ComplianceAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showScrollableDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepComplianceFragment : BaseFragment(R.layout.step_compliance_layout) {

    /**
     * Kept only so onDestroyView can detach the adapter from this view; it stays null outside the
     * view's lifetime.
     */
    private var listView: RecyclerView? = null
    /**
     * Lazy, so the host activity is first looked up on first access in onViewCreated, when the
     * fragment is attached; a host that is not a BaseActivity makes the cast throw.
     */
    private val viewModel: ComplianceViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get(ComplianceViewModel::class, null, null)
    }

    val binding by viewBinding(StepComplianceLayoutBinding::bind)
    /**
     * Built once per fragment instance and reused when the view is recreated; tapping an item's
     * action shows its text, parsed as HTML, in a scrollable dialog.
     */
    private val adapter: ComplianceOptionsAdapter = ComplianceOptionsAdapter().apply {
        setActionClick {
            showScrollableDialog(it.asHtml())
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loader takes no layout space.
     */
    fun renderLoadingState(isShow: Boolean) {
        binding.complianceLoadingView.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching it here keeps it from holding the destroyed
        // RecyclerView.
        listView?.adapter = null
        listView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Параметры тулбара
         */
        binding.complianceToolbarView.paddingTopSystemWindowInsets()
        // Insets keep the toolbar below the status bar and the next button above the navigation
        // bar.
        binding.complianceNextView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.complianceToolbarView)

        binding.complianceOptionList.apply {
            // Turns off nested scrolling, so the list does not pass scroll events on to a
            // scrolling parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified name is needed because plain `adapter` inside apply would mean the
            // RecyclerView's own adapter property.
            adapter = this@StepComplianceFragment.adapter
        }.also {
            listView = it
        }

        // Bound to viewLifecycleOwner, so the observer goes away with the view and a recreated
        // view subscribes again. Branch order matters: loading wins even when data is present, and
        // an error shows only when body or options is missing.
        viewModel.observableState.observe(viewLifecycleOwner) { screenState ->

            when {
                /**
                 * Состояние загрузки списка функций
                 */
                screenState.isLoadingComplianceState -> renderLoadingState(true)

                /**
                 * Состояние успешной загрузки
                 * инициализируем данные в адаптере
                 */
                screenState.body != null && screenState.options != null -> {
                    // The `!!` is needed because another object's properties are not smart-cast;
                    // the branch condition has already checked both for null.
                    val body = screenState.body!!
                    val options = screenState.options!!

                    /**
                     * Прячем загрузчик
                     */
                    renderLoadingState(false)

                    /**
                     * Тело операторской услуги
                     */
                    binding.complianceDescriptionView.text = body.asHtml()


                    /**
                     * Прячем загрузчик
                     */
                    renderLoadingState(false)

                    /**
                     * Добавление функций в адаптер
                     */
                    adapter.clear()
                    // Clearing first replaces the old items instead of appending to them; an empty
                    // options list leaves the list empty.
                    adapter.addAll(options)

                    /**
                     * Прием условий окозания услуги
                     */
                    binding.complianceNextView.onClickedDebounce {
                        // Sends the options captured from this state emission.
                        viewModel.dispatch(ComplianceAction.SendCompletedStepActon(options))
                    }
                }
                /**
                 * Состояние возврата ошибки и необходимость ее отображения
                 */
                screenState.errorMessage != null -> {
                    // The branch condition has already checked the message for null.
                    val errorMessage = screenState.errorMessage!!

                    /**
                     * Прячем загрузчик
                     */
                    renderLoadingState(false)

                    /**
                     * Отображение ошибки
                     */
                    showErrorDialog(errorMessage)
                }
            }
        }

        /**
         * Старта загрузки функций
         */
        viewModel.dispatch(ComplianceAction.LoadComplianceAction)
    }
}
