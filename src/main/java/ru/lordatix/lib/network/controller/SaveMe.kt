package ru.lordatix.lib.network.controller

/**
 * Strategy where the running call is kept and later calls with the same id are cancelled.
 */
object SaveMe : Strategy()
