/*
 * A single shared loading state that can stand for any result type.
 */
package ru.lordatix.lib.network

object LoadingDtkApiModel : DtkApiModel<Nothing>()
