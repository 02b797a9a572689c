package com.mitavik.mobile.uicomponents.scenario

import kotlin.jvm.internal.Ref

internal class OrientationCallback(val orientation:Ref.ObjectRef<Any?>): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // p1 must be a Number, or the cast throws. The value is stored as an Int.
        val orientation = (p1 as Number).toInt()
        this.orientation.element = orientation
    }
}
