/*
 * Error state that carries the exception that ended the request.
 */
package ru.lordatix.lib.network

class ErrorDtkApiModel(val exception: Exception) : DtkApiModel<Nothing>()
