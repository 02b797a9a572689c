/*
 * Receives the region picker's result, rebuilt from the result extras by
 * RegionActivity.bundleToResult, and stores it on the step fragment. When the region changes,
 * operatorModel is cleared first.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.presentation.feature.region.activity.RegionActivity

/**
 * Takes the region picked in RegionActivity. Another region drops the operator chosen for the
 * previous one. A non-OK result keeps the current choice.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class RegionsResultCallback(
    private val fragment: StepOperatorFragment,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // A missing intent, missing extras or a null from bundleToResult ends here, with nothing
        // changed.
        val region = result.data?.extras?.let { RegionActivity.bundleToResult(it) } ?: return
        // Regions are compared by id. When no region was set before, null differs from any id, so
        // the operator is cleared too. Picking the same region again keeps it.
        if (fragment.regionModel?.id != region.id) {
            fragment.operatorModel = null
        }
        fragment.regionModel = region
    }
}
