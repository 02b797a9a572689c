/*
 * Shows a fixed layout step for preparing documents and, once its view exists, makes that layout's
 * toolbar the host activity's action bar; the fragment keeps no state beyond its view binding.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_prepare_docs

import android.os.Bundle
import android.view.View

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepGoskeyPrepareDocsBinding
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class GosKeyPrepareDocsFragment : BaseFragment(R.layout.step_goskey_prepare_docs) {

    private val binding by viewBinding(StepGoskeyPrepareDocsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Pads the toolbar's top by the system window insets before it becomes the action bar.
            goskeyPrepareDocsToolbarView.paddingTopSystemWindowInsets()
            // The host activity must convert through asBase to reach setSupportActionBar.
            requireActivity().asBase().setSupportActionBar(goskeyPrepareDocsToolbarView)
        }
    }
}
