/*
 * Holds shared compile-time constants: a request timeout, a date pattern, a data-source id and a
 * deep link. It also holds the intent extra keys, the package and activity names, and the OpenID
 * Connect parameters used to launch an external login app and read its result.
 */
package ru.obmetra.idabonent.domain

object Constants {

    /**
     * In milliseconds, so 60000L is one minute.
     */
    const val TIMEOUT_REQUEST = 60000L

    /**
     * Year-first pattern on a 24-hour clock, with minutes but no seconds.
     */
    const val DATE_FORMAT = "yyyy-MM-dd HH:mm"

    const val GOSUSLUGI_DATA_SOURCE_ID = 60

    const val GOSKEY_DEEP_LINK = "goskey://main"

    const val RESULT_SUCCESS = "SUCCESS"

    /**
     * These keys name the extras put on the login intent and read back from its result.
     */
    const val EXTRA_RESULT = "ru.sberbank.mobile.extra.EXTRA_RESULT"
    const val EXTRA_AUTHORIZATION_CODE = "ru.sberbank.mobile.extra.AUTHORIZATION_CODE"
    const val EXTRA_STATE = "ru.sberbank.mobile.extra.EXTRA_STATE"
    const val EXTRA_CLIENT_ID = "ru.sberbank.mobile.extra.EXTRA_CLIENT_ID"
    const val EXTRA_REDIRECT_URI = "ru.sberbank.mobile.extra.EXTRA_REDIRECT_URI"
    const val EXTRA_SCOPE = "ru.sberbank.mobile.extra.EXTRA_SCOPE"
    const val EXTRA_NONCE = "ru.sberbank.mobile.extra.EXTRA_NONCE"

    const val GOSKEY_HOST = "ru.gosuslugi.goskey"

    /**
     * The package and activity names together identify the external login screen to start.
     */
    const val SBER_HOST = "ru.sberbankmobile"
    const val LOGIN_ACTIVITY_NAME = "ru.sberbank.mobile.external.SberbankLoginActivity"

    const val SBER_CLIENT_ID = "YOUR_SBER_CLIENT_ID"
    const val SBER_NONCE = "n-0S6_WzA2Mj"
    const val SBER_STATE = "af0ifjsldkj"
    /**
     * All scopes go in one space-separated string, as OpenID Connect expects.
     */
    const val SBER_SCOPE = "openid maindoc name birthdate place_of_birth gender citizenship address_reg"
    const val SBER_REDIRECT_URI = "app.example/sber-auth"
}
