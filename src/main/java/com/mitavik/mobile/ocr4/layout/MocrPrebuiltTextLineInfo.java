/*
 * Holds the layout of one text line: the line's own rectangle plus one rectangle per word. clone
 * copies every Rect, so the copy shares none with the original. The custom serialization writes
 * the word count, then each word's four edges, then the line rectangle's four edges.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Represents an info about one text line, contained in MocrPrebuiltTextBlockInfo.
 */
public final class MocrPrebuiltTextLineInfo implements Cloneable, Serializable
{
  private static final long serialVersionUID = 2L;
  private ArrayList< Rect > _wordRects = new ArrayList< Rect >();
  private Rect              _rect      = new Rect();

  /**
   * Must mirror the order used by writeObject: the word count, then the word rectangles as left,
   * top, right, bottom, then the line rectangle. A mismatch shifts every int that follows it.
   */
  private void readObject( ObjectInputStream aInputStream ) throws IOException, ClassNotFoundException
  {
    final int wordRectSize = aInputStream.readInt();
    _wordRects = new ArrayList< Rect >( wordRectSize );
    for( int x = 0; x < wordRectSize; x++ )
    {
      Rect wordRect = new Rect( aInputStream.readInt(), aInputStream.readInt(), aInputStream.readInt(), aInputStream.readInt() );
      _wordRects.add( wordRect );
    }

    // The line rectangle is rebuilt from the four ints written last, after all of the word
    // rectangles.
    _rect = new Rect();
    _rect.left = aInputStream.readInt();
    _rect.top = aInputStream.readInt();
    _rect.right = aInputStream.readInt();
    _rect.bottom = aInputStream.readInt();
  }

  private void writeObject( ObjectOutputStream aOutputStream ) throws IOException
  {
    aOutputStream.writeInt( _wordRects.size() );
    for( final Rect rect : _wordRects )
    {
      aOutputStream.writeInt( rect.left );
      aOutputStream.writeInt( rect.top );
      aOutputStream.writeInt( rect.right );
      aOutputStream.writeInt( rect.bottom );
    }

    aOutputStream.writeInt( _rect.left );
    aOutputStream.writeInt( _rect.top );
    aOutputStream.writeInt( _rect.right );
    aOutputStream.writeInt( _rect.bottom );
  }

  public void addWordRect( final Rect rect )
  {
    _wordRects.add( rect );
  }

  public void addWordRect( final int left, final int top, final int right, final int bottom )
  {
    _wordRects.add( new Rect( left, top, right, bottom ) );
  }

  @Override
  public Object clone()
  {
    MocrPrebuiltTextLineInfo result = new MocrPrebuiltTextLineInfo();

    result._wordRects.ensureCapacity( _wordRects.size() );
    Rect textLineRect;
    for( final Rect curTextLineRect : _wordRects )
    {
      textLineRect = new Rect( curTextLineRect );
      result.addWordRect( textLineRect );
    }
    // The line rectangle is copied as well, so changing its fields on the clone leaves the
    // original unchanged.
    result._rect = new Rect( _rect );

    return result;
  }

  public Rect getRect()
  {
    return _rect;
  }

  /**
   * Stores the given Rect itself, so later changes the caller makes to it show through getRect and
   * in clones taken afterwards.
   */
  public void setRect( final Rect value )
  {
    _rect = value;
  }

  public void setRect( final int left, final int top, final int right, final int bottom )
  {
    _rect = new Rect( left, top, right, bottom );
  }

  public Collection< Rect > getWordRects()
  {
    return _wordRects;
  }
}
