/*
 * Shows a CustomWebView that loads the URL and delegate from the activity's launch extras. When
 * the delegate yields a result bundle, the fragment returns that bundle as the activity result and
 * finishes the activity. The web view's pause and resume follow the fragment lifecycle.
 */
package ru.obmetra.idabonent.presentation.feature.web.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentWebViewBinding
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivityArgs
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.marginTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class WebFragment : BaseFragment(R.layout.fragment_web_view) {

    private val binding by viewBinding(FragmentWebViewBinding::bind)

    /**
     * This throws if the activity was started without extras. Because the value is lazy, that
     * happens on first access in onViewCreated, not at construction.
     */
    private val args by lazy {
        val intent = requireActivity().intent.extras!!
        WebActivityArgs.fromBundle(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarWebView.marginTopSystemWindowInsets()
        binding.customWebView.marginBottomSystemWindowInsets()

        (requireActivity().asBase()).setSupportActionBar(binding.toolbarWebView)
        binding.customWebView.apply {
            settings.domStorageEnabled = true
            loadUrl(args.url)
            setDelegate(args.delegate)
            // Success and failure both arrive here as RESULT_OK, so the caller tells them apart by
            // the bundle contents. If the fragment is detached, activity is null and nothing
            // happens.
            setResult { bundle ->
                activity?.apply {
                    val intent = Intent().apply { putExtras(bundle) }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onPause() {
        binding.customWebView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.customWebView.onResume()
    }
}
