/*
 * Sealed request state; out T lets Nothing-typed states fit any result type.
 */
package ru.lordatix.lib.network

sealed class DtkApiModel<out T>
