/*
 * Text blocks backed by native memory, kept in the order addTextBlock receives them; getTextBlocks
 * returns that live list.
 */
package com.mitavik.mobile.ocr4.layout;

import com.mitavik.mobile.ocr4.NativeObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The text blocks recognized on an image.
 */
public final class MocrLayout extends NativeObject
{
  private final ArrayList< MocrTextBlock > _textBlocks = new ArrayList< MocrTextBlock >();

  public void addTextBlock( final MocrTextBlock textBlock )
  {
    _textBlocks.add( textBlock );
  }

  public Collection< MocrTextBlock > getTextBlocks()
  {
    return _textBlocks;
  }
}
