package com.mitavik.mobile.ocr4.layout;

import com.mitavik.mobile.ocr4.NativeObject;

/**
 * A recognized barcode.
 */
public final class MocrBarcode extends NativeObject
{
}
