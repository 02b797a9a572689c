/*
 * Buffers camera frames in memory and, when saving is enabled, writes them to a new timestamped
 * session folder. Each frame becomes a PNG, a raw NV21 file and a text metadata file. Callers fill
 * the buffer with addFrame or addFrames, then call complete, which snapshots and empties the
 * buffer before doing all file work on the IO dispatcher. Frames are buffered whether or not
 * saving is enabled; the flag is only checked in complete, and reset drops the buffer without
 * saving.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import androidx.annotation.AnyThread
import androidx.annotation.IntRange
import androidx.annotation.WorkerThread
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import java.io.BufferedWriter
import java.io.DataOutputStream
import java.io.File
import java.io.OutputStreamWriter
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class FrameSaver(private val directory: File, private val nv21Converter: Nv21Converter) {
    /**
     * Names each session folder and its files; the time uses underscores instead of colons. Two
     * saves within the same millisecond get the same folder, and the second overwrites the first
     * one's files.
     */
    private val fileNameFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH_mm_ss'-'SSS", Locale.US)
    /**
     * Held in an AtomicBoolean so isEnabled can be read from any thread.
     */
    private val _isEnabled: AtomicBoolean = AtomicBoolean(false)
    @androidx.annotation.Size(min = 0)
    private val frames: ArrayList<ByteBuffer> = ArrayList()

    val isEnabled: Boolean
        @AnyThread
        get() = _isEnabled.get()

    @WorkerThread
    fun addFrame(frame: ByteBuffer) {
        // The buffer is stored as given, not copied, so its contents are read only later, when
        // complete runs.
        frames.add(frame)

        Logger.d(TAG, "Frame added. Total size=${frames.size}")
    }

    @WorkerThread
    fun addFrames(@androidx.annotation.Size(min = 0) frames: Array<ByteBuffer>) {
        this.frames.addAll(frames)

        Logger.d(TAG, "${frames.size} frame(s) added. Total size=${this.frames.size}")
    }

    @WorkerThread
    suspend fun complete(frameSize: Size, @IntRange(from = 0) orientation: Int, areaOfInterest: Rect?) : File? {
        // When disabled, this returns null but keeps the buffered frames, so they are still there
        // for a later call or for reset.
        if (!isEnabled || frames.isEmpty()) {
            Logger.d(TAG, "Save frames is skipped because of not enabled or frames are empty")
            return null
        }

        // Taking a snapshot before clearing means frames added while the save runs belong to the
        // next session. If the save fails, this batch is dropped.
        val frames = ArrayList(frames)
        this.frames.clear()

        // NonCancellable lets the writing finish even if the caller's coroutine is cancelled.
        return withContext(Dispatchers.IO + NonCancellable) {
            try {
                if (!directory.exists() && !directory.mkdirs()) {
                    Logger.w(TAG, "Save frames is canceled because root directory does not exist")
                    return@withContext null
                }

                // Keeps the saved frames out of the media scanner; the result is not checked
                val noMediaFile = File(directory, ".nomedia")
                if (!noMediaFile.exists()) {
                    noMediaFile.createNewFile()
                }

                val currentSessionName = fileNameFormat.format(Date())
                val sessionDir = File(directory, currentSessionName)
                if (!sessionDir.exists() && !sessionDir.mkdirs()) {
                    Logger.w(TAG, "Save frames is canceled because session directory does not exist")
                    return@withContext null
                }

                // Frames are saved in parallel. The first failure is rethrown out of
                // coroutineScope and caught below, so the call returns null, and files that other
                // frames already wrote are left on disk.
                val savedFramePaths = coroutineScope {
                val frameSaveJobs = frames.mapIndexed { index, nv21Frame ->
                    async {
                        val frameSaveDir = sessionDir
                        // Numbering starts at 1, so the third frame becomes "<session>_3.png",
                        // "<session>_3.nv21" and "<session>_3.txt".
                        val frameName = "${currentSessionName}_${index + 1}"

                        val pngImageFile = File(frameSaveDir, "$frameName.png")
                        try {
                            val bitmap = nv21Converter.toBitmap(nv21Frame, frameSize.width, frameSize.height)
                            pngImageFile.outputStream().use { outputStream ->
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                                outputStream.flush()
                            }
                        } catch (t: Throwable) {
                            // Removes a partly written file before passing the error on.
                            pngImageFile.delete()
                            throw t
                        }

                        val nv21ImageFile = File(frameSaveDir, "$frameName.nv21")
                        try {
                            nv21ImageFile.outputStream().use { outputStream ->
                                DataOutputStream(outputStream).use { dataOutputStream ->
                                    dataOutputStream.writeInt(frameSize.width)
                                    dataOutputStream.writeInt(frameSize.height)
                                    // array() writes the buffer's whole backing array, whatever
                                    // its position or limit.
                                    dataOutputStream.write(nv21Frame.array())
                                    dataOutputStream.flush()
                                }
                            }
                        } catch (t: Throwable) {
                            nv21ImageFile.delete()
                            throw t
                        }

                        val metadataFile = File(frameSaveDir, "$frameName.txt")
                        try {
                            metadataFile.outputStream().use { outputStream ->
                                OutputStreamWriter(outputStream).use { writer ->
                                    BufferedWriter(writer).use { bufferedWriter ->
                                        bufferedWriter.write(String.format("ORIENTATION_DEG %d\r\n", orientation))

                                        // This line is written only when an area is given; for
                                        // example, Rect(10, 20, 110, 220) gives
                                        // "AREA_OF_INTEREST_LTRB 10, 20, 110, 220".
                                        if (areaOfInterest != null) {
                                            bufferedWriter.write(
                                                String.format("AREA_OF_INTEREST_LTRB %d, %d, %d, %d\r\n",
                                                    areaOfInterest.left, areaOfInterest.top, areaOfInterest.right, areaOfInterest.bottom)
                                            )
                                        }

                                        bufferedWriter.flush()
                                    }
                                }
                            }
                        } catch (t: Throwable) {
                            metadataFile.delete()
                            throw t
                        }

                        // With three files per frame, flattening N frames gives 3×N paths for the
                        // log.
                        listOf(pngImageFile, nv21ImageFile, metadataFile)
                    }
                }
                    frameSaveJobs.awaitAll()
                }.flatten()
                Logger.d(TAG, "Frames are saved. Paths=[${savedFramePaths.joinToString(", ")}]")

                return@withContext sessionDir
            } catch (t: Throwable) {
                Logger.w(TAG, "Save frames has failed", t)
                return@withContext null
            }
        }
    }

    @WorkerThread
    fun reset() {
        // Leaves the enabled flag unchanged.
        frames.clear()

        Logger.d(TAG, "Frames have been cleared")
    }

    @WorkerThread
    fun setEnabled(value: Boolean) {
        _isEnabled.set(value)
    }

    companion object {
        private const val TAG = "FrameSaver"
    }
}
