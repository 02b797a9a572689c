package ru.lordatix.lib.network.controller

/**
 * Sealed set of per-id concurrency strategies that JobController reads.
 */
sealed class Strategy
