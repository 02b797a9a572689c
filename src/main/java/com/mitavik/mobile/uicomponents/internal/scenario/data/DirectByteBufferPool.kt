/*
 * Reuses direct ByteBuffers grouped by exact capacity, keeping up to maxPoolSize idle buffers per
 * capacity; acquireDirect allocates a fresh buffer when that pool is empty. The lock guards the
 * SparseArray in which each capacity's pool is created lazily.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.util.SparseArray
import androidx.annotation.IntRange
import androidx.core.util.Pools
import java.nio.ByteBuffer
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

internal class DirectByteBufferPool(@IntRange(from = 1) val maxPoolSize: Int) {
    private val lock = ReentrantReadWriteLock()
    private val pools = SparseArray<Pools.Pool<ByteBuffer>>()

    fun acquireDirect(@IntRange(from = 0) capacity: Int): ByteBuffer {
        return getPool(capacity).acquire() ?: ByteBuffer.allocateDirect(capacity)
    }

    // One pool per buffer capacity, created lazily.
    private fun getPool(capacity: Int): Pools.Pool<ByteBuffer> {
        return lock.write {
            if (pools.indexOfKey(capacity) < 0) {
                pools.put(capacity, Pools.SynchronizedPool(maxPoolSize))
            }
            pools.get(capacity)
        }
    }

    /**
     * The buffer is cleared before pooling; false means that capacity's pool is already full, so
     * the buffer is not kept.
     */
    fun release(byteBuffer: ByteBuffer): Boolean {
        return getPool(byteBuffer.capacity()).release(byteBuffer.also { it.clear() })
    }
}
