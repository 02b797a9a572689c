/*
 * Bundles optional callbacks to test, save and load a value of T.
 */
package ru.lordatix.lib.network.dto

data class DtkQueryCacheParams<T>(
  var loadingCondition: ((T) -> (Boolean))? = null,
  var saveDataAction: ((T) -> (Unit))? = null,
  var loadDataAction: (() -> (T))? = null,
)
