/*
 * Converts any Number to Int with toInt, so 3.9 becomes 3.
 */
package com.mitavik.mobile.uicomponents.scenario

private object NumberToInt : (Number) -> Int {
    override fun invoke(value: Number) = value.toInt()
}
