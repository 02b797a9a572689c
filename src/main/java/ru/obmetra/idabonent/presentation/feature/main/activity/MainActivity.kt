/*
 * Hosts the main layout and gives its fragments a Koin-backed fragment factory.
 */
package ru.obmetra.idabonent.presentation.feature.main.activity

import android.os.Bundle
import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

class MainActivity : BaseActivity(R.layout.activity_main_host_view) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because restored fragments are recreated there through
        // the fragment factory.
        setupKoinFragmentFactory(scope)
        super.onCreate(savedInstanceState)
    }

}
