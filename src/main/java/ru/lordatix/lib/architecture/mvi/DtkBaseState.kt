/*
 * Default state string built from the simple class name and hashCode, such as Idle@1234, with no
 * field values.
 */
package ru.lordatix.lib.architecture.mvi

interface DtkBaseState {

    fun obfuscatedString(): String = "${this::class.java.simpleName}@${this.hashCode()}"
}
