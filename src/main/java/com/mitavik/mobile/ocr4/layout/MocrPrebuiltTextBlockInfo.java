/*
 * Holds the layout of one prebuilt text block: a list of per-line layout objects and a list of
 * region rectangles whose union gives the block's bounds. Blocks are built up through the add
 * methods and deep-copied by clone. The custom readObject/writeObject store the line list as one
 * object, followed by every Rect as four ints.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public final class MocrPrebuiltTextBlockInfo implements Cloneable, Serializable
{
  private static final long serialVersionUID = 1L;

  private ArrayList< MocrPrebuiltTextLineInfo > _textLines = new ArrayList< MocrPrebuiltTextLineInfo >();
  private ArrayList< Rect >                     _regionRects = new ArrayList< Rect >();

  /**
   * Reads in exactly the order writeObject wrote: the line list as one object, then a rectangle
   * count, then left, top, right, bottom for each rectangle. Changing the order in only one of the
   * two methods breaks reading of stored data.
   */
  private void readObject( ObjectInputStream aInputStream ) throws IOException, ClassNotFoundException
  {
    _textLines = ( ArrayList< MocrPrebuiltTextLineInfo >)aInputStream.readObject();

    final int regionRectSize = aInputStream.readInt();
    _regionRects = new ArrayList< Rect >( regionRectSize );
    for( int x = 0; x < regionRectSize; x++ )
    {
      Rect rectToAdd = new Rect( aInputStream.readInt(), aInputStream.readInt(), aInputStream.readInt(), aInputStream.readInt() );
      _regionRects.add( rectToAdd );
    }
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
  }

  public void addRegionRect( final Rect rect )
  {
    _regionRects.add( rect );
  }

  public void addRegionRect( final int left, final int top, final int right, final int bottom )
  {
    _regionRects.add( new Rect( left, top, right, bottom ) );
  }

  public void addTextLine( final MocrPrebuiltTextLineInfo textLine )
  {
    _textLines.add( textLine );
  }

  @Override
  public Object clone()
  {
    // Makes a deep copy: each line is cloned and each rectangle is copied, so edits to the
    // result's lines or rectangles leave this block untouched.
    MocrPrebuiltTextBlockInfo result = new MocrPrebuiltTextBlockInfo();

    result._textLines.ensureCapacity( _textLines.size() );
    MocrPrebuiltTextLineInfo textLine;
    for( final MocrPrebuiltTextLineInfo curTextLine : _textLines )
    {
      textLine = (MocrPrebuiltTextLineInfo)curTextLine.clone();
      result.addTextLine( textLine );
    }

    result._regionRects.ensureCapacity( _regionRects.size() );
    for( final Rect curRect : _regionRects )
    {
      Rect rectToAdd = new Rect( curRect );
      result.addRegionRect( rectToAdd );
    }

    return result;
  }

  /**
   * Returns a bounding rectangle for all regions.
   */
  public Rect getBoundingRect()
  {
    // An empty region list gives union nothing to start from, so the call throws instead of
    // returning an empty rectangle.
    if( _regionRects.size() == 0 )
    {
      throw new IllegalStateException( "_regionRects should have at least one rectangle." );
    }

    // Starts from a copy of the first rectangle so that union never modifies a stored region. For
    // example, (0,0,10,10) and (5,5,20,8) grow the result to (0,0,20,10).
    Rect result = new Rect( _regionRects.get( 0 ) );
    for( int x = 1; x < _regionRects.size(); x++ )
    {
      result.union( _regionRects.get( x ) );
    }
    return result;
  }

  public Collection< MocrPrebuiltTextLineInfo > getPrebuiltTextLinesInfo()
  {
    return _textLines;
  }

  public Collection< Rect > getRegionRects()
  {
    return _regionRects;
  }
}
