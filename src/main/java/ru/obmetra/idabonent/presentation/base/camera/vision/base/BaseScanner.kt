/*
 * Runs image detection and publishes the results as a flow. Both process overloads wrap their
 * source in an InputImage and launch on the main dispatcher. requestDetect decodes a bitmap on the
 * IO dispatcher and suspends until the detect task completes. The resulting FrameData is emitted
 * into processorFlow, and observe maps it through handler for each collector.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.base

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import androidx.camera.core.ImageProxy

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

import ru.obmetra.idabonent.presentation.utils.BitmapUtils

/**
 * Принимает на вход параметры с типом [I]
 *
 * Возвращает [O]
 */
abstract class BaseScanner<I, O> : CoroutineScope {
    
    /**
     * Each read builds a new Job, so coroutines started by launch share no parent and cannot be
     * cancelled together through this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()
    
    /**
     * It has no replay or buffer, so emit waits for the current collectors, and a frame emitted
     * while nothing collects is dropped.
     */
    @JvmField
    val processorFlow = MutableSharedFlow<FrameData<I>>()
    
    abstract fun detect(data: InputImage): Task<List<I>>
    
    abstract fun start()
    
    abstract fun stop()
    
    abstract fun handler(data: FrameData<I>): O
    
    fun observe(): Flow<O> = processorFlow.map { handler(it) }
    
    fun process(context: Context, uri: Uri) {
        val image = InputImage.fromFilePath(context, uri)
        launch {
            requestProcess(image)
        }
    }
    
    private suspend fun requestProcess(image: InputImage) {
        val data = requestDetect(image)
        processorFlow.emit(data)
    }
    
    suspend fun requestDetect(image: InputImage): FrameData<I> {
        val bitmap = withContext(Dispatchers.IO) {
            BitmapUtils.getBitmap(image)
        }
        return suspendCoroutine { continuation ->
            detect(image).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val data = task.result
                    continuation.resume(FrameData(data, bitmap))
                } else {
                    // A failed detection still resumes the caller, with no objects and no bitmap,
                    // rather than raising an error.
                    continuation.resume(FrameData(emptyList(), null))
                }
            }
        }
    }
    
    @SuppressLint("UnsafeOptInUsageError")
    fun process(proxy: ImageProxy) {
        val image = proxy.image
        val rotationDegrees = proxy.imageInfo.rotationDegrees
        val inputImage = InputImage.fromMediaImage(image!!, rotationDegrees)
        launch {
            requestProcess(inputImage)
            // The frame is closed only after detection and emission finish, so its image stays
            // valid while detect and getBitmap read it.
            proxy.close()
        }
    }
}
