/*
 * A tagged business card field with its text, its text lines and the MocrBcrComponent parts it
 * splits into. Both getters return the field's own lists, so changes made through them change the
 * field.
 */
package com.mitavik.mobile.ocr4.layout;

import com.mitavik.mobile.ocr4.FrameMerger;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A business card field with its text lines and components.
 */
public final class MocrBcrField
{
  private FrameMerger.DataCaptureFieldTag _type;
  private String _text;
  private final ArrayList< MocrTextLine > _textLines = new ArrayList< MocrTextLine >();
  private final ArrayList< MocrBcrComponent > _components = new ArrayList< MocrBcrComponent >();

  public FrameMerger.DataCaptureFieldTag getType()
  {
    return _type;
  }

  public String getText()
  {
    return _text;
  }

  public Collection< MocrTextLine > getTextLines()
  {
    return _textLines;
  }

  public Collection< MocrBcrComponent > getComponents()
  {
    return _components;
  }
}
