/*
 * Sends a report: it stamps the parameter with the session's version code and token from
 * preferences, serializes it to JSON, and passes the result, wrapped in double quotes, to the
 * tracker repository.
 */
package ru.obmetra.idabonent.domain.usecase.common

import android.content.Context
import ru.obmetra.idabonent.domain.contract.repository.TrackerRepository
import ru.obmetra.idabonent.domain.contract.usecase.SendReportUseCase
import ru.obmetra.idabonent.domain.usecase.common.param.SendReportParam
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

class SendReportInteractor(val context: Context, private val repository: TrackerRepository) : SendReportUseCase {
    override fun execute(param: SendReportParam) {
        val versionCode = SessionPreferencesUtils.getSessionVersionCode(context)
        val token = SessionPreferencesUtils.getSessionToken(context)
        // The param is mutated in place, so these values overwrite any the caller set.
        param.versionCode = versionCode
        param.sessionToken = token
        val json = param.toJson()
        repository.sendReport("\"$json\"")
    }
}
