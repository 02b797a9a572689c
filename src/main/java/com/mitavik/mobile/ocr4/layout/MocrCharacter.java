/*
 * Holds one recognized character: its code, box, quadrangle, colours and attributes. clone copies
 * it, and MocrTextLine's deep copy relies on that.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.Serializable;

/**
 * A recognized character: its code, box, quadrangle, colours (BGR) and attribute flags.
 */
public final class MocrCharacter implements Cloneable, Serializable
{
  private static final long serialVersionUID = 1L;
  private char _unicode;
  private Rect _rect = new Rect();
  private Point[] _quadrangle;
  private int _color;
  private int _bgColor;
  private int _attributes;

  /**
   * Gives character code 0, an empty Rect, a null quadrangle, and zero colours and attributes.
   */
  public MocrCharacter()
  {
  }

  /**
   * Stores rect and quadrangle as given, without copying, so later changes to them show through
   * this character.
   */
  public MocrCharacter( final char unicode, final Rect rect, final Point[] quadrangle, final int color,
      final int bgColor, final int attributes )
  {
    _unicode = unicode;
    _rect = rect;
    _quadrangle = quadrangle;
    _color = color;
    _bgColor = bgColor;
    _attributes = attributes;
  }

  public char getUnicode()
  {
    return _unicode;
  }

  public Rect getRect()
  {
    return _rect;
  }

  public Point[] getQuadrangle()
  {
    return _quadrangle;
  }

  public int getColor()
  {
    return _color;
  }

  public int getBgColor()
  {
    return _bgColor;
  }

  public int getAttributes()
  {
    return _attributes;
  }

  @Override
  public Object clone()
  {
    try
    {
      final MocrCharacter result = (MocrCharacter) super.clone();
      // Only the Rect is copied, so the clone and the original share one quadrangle array.
      // super.clone cannot fail here because the class implements Cloneable.
      result._rect = new Rect( _rect );
      return result;
    }
    catch( CloneNotSupportedException e )
    {
      throw new AssertionError( e );
    }
  }
}
