/*
 * Owns its characters in order. getText spells them out, and clone copies the characters and the
 * box so the copy can change independently of the original.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A line of recognized characters with its box and quadrangle.
 */
public final class MocrTextLine implements Cloneable, Serializable
{
  private static final long serialVersionUID = 1L;
  private ArrayList< MocrCharacter > _characters = new ArrayList< MocrCharacter >();
  private Rect _rect = new Rect();
  private Point[] _quadrangle;
  private boolean _isRTL;

  public void addCharacter( final MocrCharacter character )
  {
    _characters.add( character );
  }

  public Collection< MocrCharacter > getCharacters()
  {
    return _characters;
  }

  /**
   * Joins the character codes in list order, so 'H', 'i' gives "Hi". An empty line gives an empty
   * string, and RTL lines are not reordered.
   */
  public String getText()
  {
    final StringBuilder text = new StringBuilder( _characters.size() );
    for( final MocrCharacter character : _characters )
    {
      text.append( character.getUnicode() );
    }
    return text.toString();
  }

  public Rect getRect()
  {
    return _rect;
  }

  public Point[] getQuadrangle()
  {
    return _quadrangle;
  }

  public boolean isRTL()
  {
    return _isRTL;
  }

  @Override
  public Object clone()
  {
    try
    {
      final MocrTextLine result = (MocrTextLine) super.clone();
      result._rect = new Rect( _rect );
      // Each character is cloned, so the copy shares no MocrCharacter with the original; the
      // quadrangle array is still shared.
      result._characters = new ArrayList< MocrCharacter >( _characters.size() );
      for( final MocrCharacter character : _characters )
      {
        result._characters.add( (MocrCharacter) character.clone() );
      }
      return result;
    }
    catch( CloneNotSupportedException e )
    {
      throw new AssertionError( e );
    }
  }
}
