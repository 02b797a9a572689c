/*
 * Refreshes the session by handing the app's version code to the session repository and returning
 * its flow of session models unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.session

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.SessionRepository
import ru.obmetra.idabonent.domain.contract.usecase.UpdateSessionUseCase
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.domain.usecase.session.param.UpdateSessionParam

class UpdateSessionInteractor(
    private val repository: SessionRepository
) : UpdateSessionUseCase {

    override fun execute(param: UpdateSessionParam): Flow<SessionModel> {
        // The version code is not checked here; the repository decides what to do with it.
        return repository.updateSession(param.actualVersionCode)
    }

}
