/*
 * Holds one recognized text block: its text lines, region rectangles whose union gives its bounds,
 * and an attribute bit set. The combined text is built lazily from the lines and cached until
 * addTextLine adds another line. clone deep-copies the lines and rectangles. The custom
 * serialization stores the line list, then the rectangles as four ints each, then the attributes.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MocrTextBlock implements Cloneable, Serializable
{
  private static final long    serialVersionUID          = 2L;
  /**
   * The flags are separate bits (1, 2, 4), so they can be combined with bitwise OR in the
   * attributes value.
   */
  public static final long FTBA_CjkVertivalBlock = 0x1;
  public static final long FTBA_InvertedTextBlock = 2;
  public static final long FTBA_AutodetectInversion = 4;

  /**
   * New blocks start with only the inversion-autodetect bit set.
   */
  private int                  attributes                = (int)FTBA_AutodetectInversion;
  private String               _text                     = null;
  private ArrayList< MocrTextLine > _textLines                = new ArrayList< MocrTextLine >();
  private ArrayList< Rect >    _regionRects              = new ArrayList< Rect >();

  private List< String > getMocrTextLinesStringListWithDelimiter()
  {
    List< String > result = new ArrayList< String >();
    for( final MocrTextLine curLine : _textLines )
    {
      result.add( curLine.toString() );
      // A newline follows every line, including the last one, so lines whose toString gives "ab"
      // and "cd" join into "ab\ncd\n".
      result.add( "\n" );
    }
    return result;
  }

  /**
   * Reads in the order used by writeObject: lines, rectangle count, four ints per rectangle, then
   * attributes. The cached text is not stored, so it stays null and is rebuilt on the first call
   * to getText.
   */
  private void readObject( ObjectInputStream aInputStream ) throws IOException, ClassNotFoundException
  {
    _textLines = (ArrayList< MocrTextLine >)aInputStream.readObject();

    final int regionRectSize = aInputStream.readInt();
    _regionRects = new ArrayList< Rect >( regionRectSize );
    for( int x = 0; x < regionRectSize; x++ )
    {
      Rect regionRect = new Rect( aInputStream.readInt(), aInputStream.readInt(), aInputStream.readInt(), aInputStream.readInt() );
      _regionRects.add( regionRect );
    }
    attributes = aInputStream.readInt();
  }

  private void writeObject( ObjectOutputStream aOutputStream ) throws IOException
  {
    aOutputStream.writeObject( _textLines );
    aOutputStream.writeInt( _regionRects.size() );
    for( final Rect rect : _regionRects )
    {
      aOutputStream.writeInt( rect.left );
      aOutputStream.writeInt( rect.top );
      aOutputStream.writeInt( rect.right );
      aOutputStream.writeInt( rect.bottom );
    }
    aOutputStream.writeInt( attributes );
  }

  public void addRegionRect( final Rect rect )
  {
    _regionRects.add( rect );
  }

  public void addRegionRect( final int left, final int top, final int right, final int bottom )
  {
    _regionRects.add( new Rect( left, top, right, bottom ) );
  }

  public void addTextLine( final MocrTextLine textLine )
  {
    _textLines.add( textLine );
    // Clears the cached text so that the next getText includes the new line.
    _text = null;
  }

  @Override
  public Object clone()
  {
    MocrTextBlock result = new MocrTextBlock();

    result._textLines.ensureCapacity( _textLines.size() );
    MocrTextLine textLine;
    for( final MocrTextLine curTextLine : _textLines )
    {
      textLine = (MocrTextLine)curTextLine.clone();
      result.addTextLine( textLine );
    }

    result._regionRects.ensureCapacity( _regionRects.size() );
    for( final Rect curRect : _regionRects )
    {
      Rect rectToAdd = new Rect( curRect );
      result.addRegionRect( rectToAdd );
    }

    // Copies the attribute bits. The clone's text cache starts empty and is rebuilt from its own
    // cloned lines.
    result.attributes = attributes;

    return result;
  }

  public int getAttributes()
  {
    return attributes;
  }

  /**
   * Returns a bounding rectangle for all regions.
   */
  public Rect getBoundingRect()
  {
    if( _regionRects.size() == 0 )
    {
      throw new IllegalStateException( "_regionRects should have at least one rectangle." );
    }

    // Copies the first rectangle so that union leaves the stored regions unchanged. For example,
    // (0,0,10,10) with (5,5,20,8) gives (0,0,20,10).
    Rect result = new Rect( _regionRects.get( 0 ) );
    for( int x = 1; x < _regionRects.size(); x++ )
    {
      result.union( _regionRects.get( x ) );
    }
    return result;
  }

  @Deprecated
  public Rect getRect()
  {
    return getBoundingRect();
  }

  public Collection< Rect > getRegionRects()
  {
    return _regionRects;
  }

  public String getText()
  {
    // The string is built once and then reused, and only addTextLine clears it.
    if( _text == null )
    {
      _text = TextUtils.join( "", getMocrTextLinesStringListWithDelimiter() );
    }
    return _text;
  }

  public Collection< MocrTextLine > getTextLines()
  {
    return _textLines;
  }

  public void setAttributes( final int value )
  {
    attributes = value;
  }

  @Override
  public String toString()
  {
    return getText();
  }
}
