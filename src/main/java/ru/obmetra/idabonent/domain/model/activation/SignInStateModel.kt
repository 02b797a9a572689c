package ru.obmetra.idabonent.domain.model.activation

/** Модель методов входа */
data class SignInStateModel(
    val isScanDocumentAvailable: Boolean,
    val isSberAvailable: Boolean,
    val isMobileAvailable: Boolean,
    val isEsiaAvailable: Boolean,
    val mobileLink: String,
    val esiaLink: String


)
