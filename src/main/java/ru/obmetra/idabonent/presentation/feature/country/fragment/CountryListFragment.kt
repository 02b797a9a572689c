/*
 * Shows a searchable list of countries inside an activity and returns the tapped country to the
 * caller as the activity result. In onViewCreated, the adapter is built with the currently
 * selected country id from the intent extras, and the search view is wired to the adapter's
 * filter. The view model state is then observed and passed to render. The adapter must be assigned
 * before the observer is registered, because render uses the lateinit adapter. Each onResume
 * dispatches a load action, and render replaces the list contents with the result.
 */
package ru.obmetra.idabonent.presentation.feature.country.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.databinding.FragmentBaseFilterListViewBinding
import ru.obmetra.idabonent.presentation.feature.country.adapter.CountryAdapter
import ru.obmetra.idabonent.presentation.feature.country.fragment.flow.CountryListAction
import ru.obmetra.idabonent.presentation.feature.country.fragment.flow.CountryListViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.navigateUpSafe
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showInformDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class CountryListFragment : BaseFragment(R.layout.fragment_base_filter_list_view) {

    // ViewModel
    private val viewModel: CountryListViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<CountryListViewModel>()
    }

    // Параметры
    private val args: CountryListFragmentArgs by lazy {
        // Arguments are read from the hosting activity's intent rather than from fragment
        // arguments, and the non-null assertion throws if the activity was started without extras.
        CountryListFragmentArgs.fromBundle(requireActivity().intent.extras!!)
    }

    // Адаптер
    private lateinit var adapter: CountryAdapter

    // Разметка
    private val binding by viewBinding(FragmentBaseFilterListViewBinding::bind)

    //region - Жизненный цикл фрагмента

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Паддинг системных окон
        binding.baseToolbarView.paddingTopSystemWindowInsets()
        binding.baseListView.paddingBottomSystemWindowInsets()

        // Заголовок
        binding.baseTitleView.setText(R.string.operator_title_country)

        // Настройка toolbar
        requireActivity().asBase().setSupportActionBar(binding.baseToolbarView)

        // Инициализация адаптера
        adapter = CountryAdapter(args.idCurrentCountry).apply {
            // The click callback receives the tapped item as it, and that item is placed into the
            // result intent.
            setActionClick {
                requireActivity().apply {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("EXTRA_RESULT_COUNTRY", it)
                    })
                    // Finishing the activity, rather than navigating up, hands the result back to
                    // the caller that started it.
                    finish()
                }
            }
        }
        binding.baseListView.layoutManager = LinearLayoutManager(requireContext())
        binding.baseListView.adapter = adapter

        // Действия фильтрации
        binding.baseSearchView.setActions(::onCloseClicked, ::onSearchUpdate)

        // Подписка на состояние viewModel
        viewModel.observableState.observe(viewLifecycleOwner, ::render)
    }

    /**
     * Loading happens on every resume, not only on creation, so the list is requested again each
     * time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // Запрос стран
        viewModel.dispatch(CountryListAction.LoadCountriesAction)
    }

    //endregion

    //region - CountryListViewState

    /**
     * Рендеринг ui в зависимости от состояния фрагмента
     */
    private fun render(state: CountryListViewState) {
        // Branch order matters: the empty flag wins over loading, and the model wins over the
        // error. So a state that has both a model and an error message shows the list and no
        // dialog.
        when {
            // Пустое состояние
            state.isEmptyState -> {
                renderLoadingState(isLoading = false)
                // The activity finishes without setResult, so the caller receives the platform
                // default, RESULT_CANCELED.
                showInformDialog(R.string.operator_empty_countries) { requireActivity().finish() }
            }

            // Загрузка данных
            state.isLoadingState -> renderLoadingState(isLoading = true)

            // Стабильное состояние
            state.model != null -> {
                renderLoadingState(isLoading = false)
                // Clearing before adding keeps repeated loads from onResume from duplicating rows.
                adapter.clear()
                adapter.addAll(state.model!!)
            }

            // Ошибка
            state.errorMessage != null -> {
                renderLoadingState(isLoading = false)
                // On error, the dialog action navigates up instead of finishing the activity as
                // the empty branch does.
                showErrorDialog(state.errorMessage!!) { navigateUpSafe() }
            }
        }
    }

    /**
     * Загрузка данных
     */
    private fun renderLoadingState(isLoading: Boolean) {
        binding.baseProgressView.root.isVisible = isLoading
    }

    //endregion

    //region - Обработчики события разметки

    /**
     * Изменение строки фильтра
     */
    private fun onSearchUpdate(text: String) {
        // Filtering is a case-insensitive substring match on the country name, done by the
        // delegate's predicate.
        adapter.filter(text)
    }

    /**
     * При нажатии на закрытие фильтра отменяем фильтрацию адаптера
     */
    private fun onCloseClicked() {
        // Dropping the filter brings back the full list that was last added.
        adapter.releaseFilter()
    }

    //endregion

}
