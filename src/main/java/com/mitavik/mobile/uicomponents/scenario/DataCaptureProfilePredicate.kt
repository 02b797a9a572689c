/*
 * Wraps a Kotlin lambda as an IDataCaptureProfileBuilder.Predicate; test passes each value, null
 * included, to that lambda unchanged.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder

/**
 * Implementation of [IDataCaptureProfileBuilder.Predicate]
 */
class DataCaptureProfilePredicate(private val function: (Any?) -> Boolean) :
    IDataCaptureProfileBuilder.Predicate {
    override fun test(t: Any?): Boolean {
        return function(t)
    }
}
