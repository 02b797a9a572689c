/*
 * Gives Language both a property and a function form of isNew, and both are constant false.
 */
package com.mitavik.mobile.uicomponents.internal.utils

import com.mitavik.mobile.rtr.Language

/**
 * New languages are left out of the language picker. No language of this build is new.
 */
internal val Language.isNew: Boolean
    @JvmName("isNewLanguage") get() = false

internal fun Language.isNew() = false
