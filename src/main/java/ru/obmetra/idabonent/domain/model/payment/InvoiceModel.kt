/*
 * Holds one payment invoice as an immutable value: amounts, text, contact details, payment URL and
 * currency, compared by content.
 */
package ru.obmetra.idabonent.domain.model.payment

data class InvoiceModel(
    val id: Int,
    val price: Double,
    val priceCurrency: Double,
    val title: String,
    val description: String,
    val phone: String,
    val email: String,
    val urlPayment: String,
    val currency: CurrencyModel
) {
    /**
     * Builds an invoice from only id, price, phone and payment URL; the rest come from the EMPTY_
     * constants, so priceCurrency is 0.0 and the currency has empty sign and code.
     */
    constructor(
        id: Int,
        price: Double,
        phone: String,
        urlPayment: String
    ) : this(
        id,
        price,
        EMPTY_PRICE,
        EMPTY_TITLE,
        EMPTY_DESCRIPTION,
        phone,
        EMPTY_EMAIL,
        urlPayment,
        CurrencyModel(
            EMPTY_SIGN,
            EMPTY_CODE
        )
    )

    companion object {
        const val EMPTY_ID = 0
        const val EMPTY_PRICE = 0.0
        const val EMPTY_TITLE = ""
        const val EMPTY_DESCRIPTION = ""
        const val EMPTY_EMAIL = ""
        const val EMPTY_SIGN = ""
        const val EMPTY_CODE = ""
    }
}
