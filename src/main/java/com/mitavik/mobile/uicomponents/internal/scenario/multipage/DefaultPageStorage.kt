/*
 * Keeps page data as plain files. Each page is a subdirectory, named by a random UUID, inside one
 * fixed capture directory, and each key is a file in it that holds raw bytes. create makes a page
 * directory and store writes or removes a key file. load reads a key file back or returns null,
 * delete removes one page, and clear removes everything.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import android.content.Context

import androidx.annotation.WorkerThread

import com.mitavik.mobile.uicomponents.scenario.MultiPageImageCaptureScenario

import java.io.File
import java.util.UUID

/**
 * Default implementation of [MultiPageImageCaptureScenario.PageStorage]
 */
internal class DefaultPageStorage : MultiPageImageCaptureScenario.PageStorage {

    private val captureDir: File

    constructor(context: Context) {
        // The result of mkdir is ignored, so an existing directory is reused.
        captureDir = File(context.filesDir, CAPTURE_PATH).apply { mkdir() }
    }

    constructor(workingDirectory: String) {
        val dir = File(workingDirectory)
        // A missing path or a plain file fails with IllegalArgumentException before anything is
        // created.
        require(dir.exists()) { "Path $workingDirectory doesn't exist" }
        require(dir.isDirectory) { "Path $workingDirectory is not a directory" }

        captureDir = File(workingDirectory, CAPTURE_PATH).apply { mkdir() }
    }

    @WorkerThread
    override fun getPages(): List<String>  {
        // listFiles returns null when the capture directory is gone, for example after clear, and
        // that yields an empty list; only subdirectories count as pages.
        return captureDir.listFiles()?.filter { it.isDirectory }?.map { it.name } ?: emptyList()
    }

    @WorkerThread
    override fun clear() {
        // This deletes the capture directory itself; later mkdirs calls in create or store
        // recreate it.
        captureDir.deleteRecursively()
    }

    @WorkerThread
    override fun create(): String {
        val pageId = UUID.randomUUID().toString()
        val pageDir = getPageDir(pageId)
        // A UUID whose directory already exists, or a failed mkdirs, throws IllegalStateException.
        if (pageDir.exists() || !pageDir.mkdirs()) error("Cannot create directory $pageId")
        return pageId
    }

    @WorkerThread
    override fun load(pageId: String, key: String): ByteArray? {
        val pageDir = getPageDir(pageId)
        val file = File(pageDir, key)
        return if (file.exists()) file.readBytes() else null
    }

    @WorkerThread
    override fun store(pageId: String, key: String, data: ByteArray?) {
        // create = true, so storing to a page whose directory was removed recreates it.
        val pageDir = getPageDir(pageId, create = true)
        val file = File(pageDir, key)
        if (data != null) {
            file.writeBytes(data)
        } else {
            // Null data deletes the key, so a later load of it returns null.
            file.delete()
        }
    }

    @WorkerThread
    override fun delete(pageId: String) {
        getPageDir(pageId).deleteRecursively()
    }

    private fun getPageDir(pageId: String, create: Boolean = false): File {
        return File(captureDir, pageId).apply { if (create) mkdirs() }
    }

    private companion object {
        private const val CAPTURE_PATH = "multipage_image_capture"
    }
}
