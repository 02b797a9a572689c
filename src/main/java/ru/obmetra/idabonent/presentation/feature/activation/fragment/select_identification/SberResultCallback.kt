package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeSberAuthParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationAction

/**
 * Takes the authorization code returned by the Sber ID app, from the "code" query parameter of the
 * result's data or its "code" extra, and sends it for confirmation. A missing code is sent empty,
 * which the confirmation turns into the empty-code state. A non-OK result, or one whose "state"
 * (query parameter or extra) is not the state the fragment sent, sends nothing.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class SberResultCallback(
    private val fragment: SelectIdentificationFragment,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data
        val state = data?.data?.getQueryParameter("state") ?: data?.getStringExtra("state")
        if (state == null || state != fragment.sberState) return
        val code = data?.data?.getQueryParameter("code") ?: data?.getStringExtra("code") ?: ""
        fragment.viewModel.dispatch(
            SelectIdentificationAction.ConfirmationCodeSberAuthAction(ConfirmCodeSberAuthParam(code))
        )
    }
}
