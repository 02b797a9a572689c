package com.mitavik.mobile.uicomponents.scenario

import kotlin.jvm.internal.Ref

internal class OrientationCallback(val orientation:Ref.ObjectRef<Any?>): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // value must be a Number, or the cast throws. The value is stored as an Int.
        val orientation = (value as Number).toInt()
        this.orientation.element = orientation
    }
}
