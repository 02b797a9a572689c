/*
 * Lets one flow return either an activation result or a representer model. An Activation may also
 * carry no model at all.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

sealed class ActivationOrRepresenterModel {
    class Activation(val model: ActivationModel? = null) : ActivationOrRepresenterModel()
    class Representer(val model: RepresenterModel) : ActivationOrRepresenterModel()
}
