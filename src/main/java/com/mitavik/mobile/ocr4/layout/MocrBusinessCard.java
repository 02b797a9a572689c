/*
 * Business card fields backed by native memory; close() frees the native part, and getBcrFields
 * returns the live list.
 */
package com.mitavik.mobile.ocr4.layout;

import com.mitavik.mobile.ocr4.NativeObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The fields recognized on a business card.
 */
public final class MocrBusinessCard extends NativeObject
{
  private final ArrayList< MocrBcrField > _bcrFields = new ArrayList< MocrBcrField >();

  public Collection< MocrBcrField > getBcrFields()
  {
    return _bcrFields;
  }
}
