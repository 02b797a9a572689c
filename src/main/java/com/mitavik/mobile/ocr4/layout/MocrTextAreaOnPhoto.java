/*
 * Holds one text region found on a photo: four quadrangle corners, its recognized text lines,
 * translation segments, nested component areas, a data-capture field tag and an optional grayscale
 * image. Public methods read these values, and the private add and set methods fill them in.
 * getText and toString rebuild their strings from the lines on every call, joining them with
 * newlines and no trailing one.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.mitavik.mobile.ocr4.FrameMerger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Represents an info about one area on photo, which contains text.
 */
public final class MocrTextAreaOnPhoto
{
  private FrameMerger.DataCaptureFieldTag _dataCaptureFieldTag;
  private ArrayList< Point >               _quadrangle          = new ArrayList< Point >();
  private ArrayList< MocrTextLine >        _textLines           = new ArrayList< MocrTextLine >();
  private ArrayList< MocrTranslationSegment > _translationSegments = new ArrayList< MocrTranslationSegment >();
  private ArrayList< MocrTextAreaOnPhoto > _components          = new ArrayList< MocrTextAreaOnPhoto >();

  private Bitmap _image = null;

  public String getText()
  {
    return TextUtils.join( "\n", getTextLinesStringList() );
  }

  public FrameMerger.DataCaptureFieldTag getDataCaptureFieldTag()
  {
    return _dataCaptureFieldTag;
  }

  public Bitmap getImage()
  {
    return _image;
  }

  public boolean isRTL()
  {
    // The direction comes from the first line only, and an area with no lines counts as not
    // right-to-left.
    return !_textLines.isEmpty() && _textLines.get(0).isRTL();
  }

  public Collection< MocrTextAreaOnPhoto > getComponents()
  {
    return _components;
  }

  public Collection< MocrTextLine > getTextLines()
  {
    return _textLines;
  }

  public Collection< MocrTranslationSegment > getTranslationSegments()
  {
    return _translationSegments;
  }

  public Point getQuadrangleVertex( int index )
  {
    // The constructor always fills four corners, so indexes 0 to 3 are valid and any other index
    // throws.
    if( ( index < 0 ) || ( index >= 4 ) )
    {
      throw new RuntimeException( "index < 0 || index >= 4" );
    }
    return _quadrangle.get( index );
  }

  public void setQuadrangleVertex( int index, int x, int y )
  {
    // Changes the stored Point in place, so a Point obtained earlier from getQuadrangleVertex sees
    // the new coordinates.
    _quadrangle.get( index ).x = x;
    _quadrangle.get( index ).y = y;
  }

  public MocrTextAreaOnPhoto()
  {
    for( int i = 0; i < 4; i++ )
    {
      _quadrangle.add( new Point( 0, 0 ) );
    }
    _image = null;
  }

  @Override
  public String toString()
  {
    String result;
    // For text "ab" and corners (0,0), (10,0), (10,5), (0,5), this produces "'ab'\n[ (0 0), (10
    // 0), (10 5), (0 5)]\n".
    result = "'" + getText() + "'\n" + "[ ";
    for( int i = 0; i < 4; i++ )
    {
      result = result
              + "(" + _quadrangle.get( i ).x + " " + _quadrangle.get( i ).y + ")"
              + ( i < 3 ? ", " : "" );
    }
    result = result + "]\n";
    return result;
  }

  private void addComponent( MocrTextAreaOnPhoto aComponent )
  {
    _components.add( aComponent );
  }

  public void addText( MocrTextLine aTextLine )
  {
    _textLines.add( aTextLine );
  }

  private void addTranslationSegment( MocrTranslationSegment aTranslationSegment )
  {
    _translationSegments.add( aTranslationSegment );
  }

  private List< String > getTextLinesStringList()
  {
    List< String > result = new ArrayList<>();
    for( final MocrTextLine curTextLine : _textLines )
    {
      result.add( curTextLine.getText() );
    }
    return result;
  }

  private void setDataCaptureFieldTag( int aFieldTag )
  {
    // The int is used as an ordinal into the enum's values, so 0 selects the first constant and an
    // out-of-range value throws.
    this._dataCaptureFieldTag = FrameMerger.DataCaptureFieldTag.values()[ aFieldTag ];
  }

  private void setImageFromGrayData( int aWidth, int aHeight, byte[] aData )
  {
    if( aData.length != aWidth * aHeight )
    {
      throw new RuntimeException( "data.length != width * height" );
    }

    _image = Bitmap.createBitmap( aWidth, aHeight, Bitmap.Config.ARGB_8888 );

    int unsignedByte;
    int grey;
    int pixValue;
    // Here x walks the rows and y walks the columns, and pixel (y, x) comes from aData[aWidth * x
    // + y]. With width 3, the byte at index 4 lands in column 1 of row 1.
    for( int x = 0; x < aHeight; x++ )
    {
      for( int y = 0; y < aWidth; y++ )
      {
        // Masking turns the signed byte into 0 to 255. For example, byte -128 gives 128, which
        // becomes the opaque pixel 0xFF808080.
        unsignedByte = ( aData[ aWidth * x + y ] & 0xFF );
        grey = unsignedByte;
        pixValue = 0xFF000000 | grey | ( grey << 8 ) | ( grey << 16 );
        _image.setPixel(y, x, pixValue);
      }
    }
  }
}
