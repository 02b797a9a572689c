/*
 * Builds a GetSignatureContentInteractor for Koin, fixed to the SIM document type, using two
 * repositories from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetSignatureContentInteractor

/**
 * The arguments go in this order: the SIM document type, then the CardRepository under the card
 * qualifier, then the unqualified CommonRepository. Parameters passed at resolution are ignored.
 */
internal val GetSignatureContentFactory = { scope: Scope, _: ParametersHolder ->
    GetSignatureContentInteractor(
        DocumentTypeModel.SIM,
        scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER),
        scope.get<CommonRepository>()
    )
}
