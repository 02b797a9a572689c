/*
 * Holds one RecognitionContext created at construction, which can throw a license exception; close
 * destroys that context and then removes this holder from the Engine instance.
 */
package com.mitavik.mobile.ocr4;

class RecognitionContextHolderImpl implements RecognitionContextHolder
{

	private RecognitionContext _recognitionContext;
	public RecognitionContextHolderImpl() throws com.mitavik.mobile.rtr.Engine.LicenseException {
		_recognitionContext = RecognitionContext.createInstance();
	}

	@Override
	public void close()
	{
		RecognitionContext.destroyInstance(_recognitionContext);
		Engine.getInstance().removeContextHolder(this);
	}

	public RecognitionContext getContext()
	{
		// After close this still returns the destroyed context, because close does not clear the
		// field.
		return _recognitionContext;
	}

}
