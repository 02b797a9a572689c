/*
 * A translation with its colours and a four-point quadrangle; all four points always exist and
 * start at (0, 0).
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Point;

/**
 * A translated piece of a text area: the translation, its colours (BGR) and its quadrangle.
 */
public final class MocrTranslationSegment
{
  private String _translation;
  private int _textColor;
  private int _backgroundColor;
  private final Point[] _quadrangle = { new Point(), new Point(), new Point(), new Point() };

  public String getTranslation()
  {
    return _translation;
  }

  public int getTextColor()
  {
    return _textColor;
  }

  public int getBackgroundColor()
  {
    return _backgroundColor;
  }

  /**
   * Returns a copy, so changing it leaves the segment unchanged; index must be 0 to 3.
   */
  public Point getQuadrangleVertex( int index )
  {
    return new Point( _quadrangle[index] );
  }

  /**
   * Changes the stored point in place; an index outside 0 to 3 throws
   * ArrayIndexOutOfBoundsException.
   */
  public void setQuadrangleVertex( int index, int x, int y )
  {
    _quadrangle[index].set( x, y );
  }
}
