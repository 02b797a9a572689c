/*
 * Holds one process-wide Engine loaded from a license file. initialize must run before get, which
 * reads a lateinit field; repeat calls return early, and a failed load is rethrown with the field
 * left unset.
 */
package ru.obmetra.idabonent.presentation.base.detector

import android.app.Application

import com.mitavik.mobile.rtr.Engine

import kotlin.jvm.JvmStatic

object MitavikEngine {

    private const val LICENSE_FILE_NAME = "MitavikRtrSdk.LICENSE"

    private lateinit var engine: Engine

    @Synchronized
    @JvmStatic
    fun initialize(applicationContext: Application) {
        if (::engine.isInitialized) return
        try {
            engine = Engine.load(applicationContext, LICENSE_FILE_NAME)
        } catch (exception: Throwable) {
            exception.printStackTrace()
            throw exception
        }
    }

    @Synchronized
    fun get(): Engine {
        return engine
    }
}
