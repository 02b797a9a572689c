/*
 * Delivered through onPrebuiltWordsInfoReady; getPrebuiltTextBlocksInfo returns the object's own
 * list, not a copy.
 */
package com.mitavik.mobile.ocr4.layout;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The blocks and lines found before recognition finishes.
 */
public final class MocrPrebuiltLayoutInfo
{
  private final ArrayList< MocrPrebuiltTextBlockInfo > _blocks = new ArrayList< MocrPrebuiltTextBlockInfo >();

  public Collection< MocrPrebuiltTextBlockInfo > getPrebuiltTextBlocksInfo()
  {
    return _blocks;
  }
}
