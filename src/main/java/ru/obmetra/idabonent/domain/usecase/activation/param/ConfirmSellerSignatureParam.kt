/*
 * Carries a signature file that may be null; as a plain class, equality is by identity.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import java.io.File

class ConfirmSellerSignatureParam(
        val signatureFile : File?
)
