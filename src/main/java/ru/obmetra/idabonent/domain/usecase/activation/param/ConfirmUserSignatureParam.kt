/*
 * Pairs a signature file with an option list; either one may be null.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import java.io.File
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

data class ConfirmUserSignatureParam(val signatureFile : File?,
                                     val options: List<OperatorModel.OptionModel>?)
