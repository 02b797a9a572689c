package ru.lordatix.lib.network.controller

/**
 * Strategy that skips the registry, so every call simply runs and is awaited.
 */
object NothingMe : Strategy()
