/*
 * Maps a String key to its text through a single getString call.
 */
package ru.obmetra.idabonent.domain.contract.resource

interface TextResource {

    fun getString(key: String): String

}
