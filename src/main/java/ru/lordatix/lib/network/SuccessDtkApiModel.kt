/*
 * Success state that carries the request's result of type T.
 */
package ru.lordatix.lib.network

class SuccessDtkApiModel<T>(val data: T) : DtkApiModel<T>()
