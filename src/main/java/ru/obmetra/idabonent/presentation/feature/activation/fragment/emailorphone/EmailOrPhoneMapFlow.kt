/*
 * Adapts a flow of step data into a flow of EmailOrPhoneModel through EmailOrPhoneMapCollector,
 * which requires every upstream value to be e-mail-or-phone step data and drops steps that have no
 * model.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel

class EmailOrPhoneMapFlow(
    val upstream: Flow<Any?>
) : Flow<EmailOrPhoneModel> {

    override suspend fun collect(
        collector: FlowCollector<EmailOrPhoneModel>
    ) = upstream.collect(
        EmailOrPhoneMapCollector(
            collector  = collector
        )
    )
}
