/*
 * Receives the operator picker's result and writes the chosen SelectOperatorModel into the step
 * fragment's operatorModel property. From then on, the fragment holds the choice.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.presentation.feature.operator.activity.OperatorActivity

/**
 * Takes the operator picked in OperatorActivity. A non-OK result keeps the current choice.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class OperatorResultCallback(
    private val fragment: StepOperatorFragment,
) : ActivityResultCallback<ActivityResult> {

    /**
     * The untyped getParcelableExtra is deprecated on newer platform levels. The suppression hides
     * that warning.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // A missing intent or a missing extra returns before the assignment, so the previous
        // operator stays. Only a non-null model is ever written.
        fragment.operatorModel = result.data
            ?.getParcelableExtra<SelectOperatorModel>(OperatorActivity.EXTRA_RESULT) ?: return
    }
}
