/*
 * Handles the country picker's activity result for StepOperatorFragment by writing straight into
 * the fragment's mutable country, region and operator properties.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.presentation.feature.country.activity.CountryActivity

/**
 * Takes the country picked in CountryActivity. Another country drops the region and operator
 * chosen for the previous one. A non-OK result keeps the current choice.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class CountryResultCallback(
    private val fragment: StepOperatorFragment,
) : ActivityResultCallback<ActivityResult> {

    /**
     * getParcelableExtra with only a key is deprecated from API 33, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // A missing intent or extra also keeps the current choice.
        val country = result.data?.getParcelableExtra<SelectCountryModel>(CountryActivity.EXTRA_RESULT) ?: return
        // For example, with no country yet the null id differs from the new one, so region and
        // operator are cleared; picking the same id again keeps both.
        if (fragment.countryModel?.id != country.id) {
            fragment.regionModel = null
            fragment.operatorModel = null
        }
        fragment.countryModel = country
    }
}
