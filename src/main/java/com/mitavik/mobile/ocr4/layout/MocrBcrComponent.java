/*
 * One tagged piece of a business card field, such as BCR_FirstName, with its text and text lines.
 * getTextLines returns the component's own list, so changes made through it change the component.
 */
package com.mitavik.mobile.ocr4.layout;

import com.mitavik.mobile.ocr4.FrameMerger;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A part of a business card field, e.g. the first name of a name.
 */
public final class MocrBcrComponent
{
  private FrameMerger.DataCaptureFieldTag _type;
  private String _text;
  private final ArrayList< MocrTextLine > _textLines = new ArrayList< MocrTextLine >();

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
}
