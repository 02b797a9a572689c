/*
 * Implemented by objects that own a recognition context, released through close().
 */
package com.mitavik.mobile.ocr4;

/**
 * Owns a recognition context; close() destroys it.
 */
public interface RecognitionContextHolder {
	void close();
}
