/*
 * Stores a URL whose http scheme is rewritten to https once, at construction; null, empty or
 * other-scheme URLs are kept unchanged.
 */
package com.yandex.metrica.networktasks.impl

import android.net.Uri

class b(url: String?) {
    private val a: String?

    init {
        a = if (url.isNullOrEmpty()) {
            url
        } else {
            val uri = Uri.parse(url)
            if ("http" == uri.scheme) {
                val uriBuilder = uri.buildUpon().scheme("https")
                uriBuilder.build().toString()
            } else {
                url
            }
        }
    }

    fun a(): String? {
        return a
    }
}
