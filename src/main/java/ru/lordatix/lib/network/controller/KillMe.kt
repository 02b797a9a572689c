package ru.lordatix.lib.network.controller

/**
 * Strategy where the running call is cancelled and replaced by the next call with the same id.
 */
object KillMe : Strategy()
