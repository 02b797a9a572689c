/*
 * Collects rectangles, copying each one on the way in so later changes to the caller's Rect leave
 * the region alone. A region built without arguments starts empty.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The part of an image to process, as a set of rectangles.
 */
public final class MocrImageRegion
{
  private final ArrayList< Rect > _rects = new ArrayList< Rect >();

  public MocrImageRegion()
  {
  }

  public MocrImageRegion( final Rect rect )
  {
    _rects.add( new Rect( rect ) );
  }

  public void addRect( final Rect rect )
  {
    _rects.add( new Rect( rect ) );
  }

  public Collection< Rect > getRects()
  {
    return _rects;
  }
}
