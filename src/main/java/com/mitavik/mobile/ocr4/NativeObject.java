/*
 * Ties a result object to the context whose native memory backs it. close() frees that memory
 * through the context and then drops the reference, so a second close() does nothing.
 */
package com.mitavik.mobile.ocr4;

/**
 * A result object whose native part belongs to the recognition context that produced it.
 */
public class NativeObject {
	private RecognitionContext _recognitionContext;

	public void setRecognitionContext(RecognitionContext recognitionContext) {
		_recognitionContext = recognitionContext;
	}

	public RecognitionContext getContext() {
		return _recognitionContext;
	}

	public void close() {
		// The native part is freed by the context that made it, once.
		if (_recognitionContext != null) {
			_recognitionContext.nativeFreeObject(this);
			_recognitionContext = null;
		}
	}
}
