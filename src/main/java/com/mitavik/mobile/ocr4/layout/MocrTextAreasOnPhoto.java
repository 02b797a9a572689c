/*
 * Collects the text areas found on one photo, along with an optional bitmap and a timing report,
 * on top of NativeObject. Besides its accessors, it can scale the areas' coordinates through
 * getContext(). It can also dump a debugging snapshot to external storage in a fresh numbered
 * folder: the source image, a copy with each area's quadrangle outlined, each area's image, the
 * timing report, and the recognized text of each area.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;

import com.mitavik.mobile.ocr4.NativeObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public class MocrTextAreasOnPhoto extends NativeObject
{
  private static final long                  serialVersionUID   = 1L;
  private String                             _debugTimersReport = null;                                     // Debug information
  private ArrayList< MocrTextAreaOnPhoto > _textAreas         = new ArrayList< MocrTextAreaOnPhoto >(); // Text areas on photo.
  private Bitmap _bitmap;

  public Collection< MocrTextAreaOnPhoto > getTextAreas()
  {
    return _textAreas;
  }

  public Bitmap getBitmap()
  {
    return _bitmap;
  }

  public String getDebugTimersReport()
  {
    return ( _debugTimersReport == null ) ? "" : _debugTimersReport;
  }

  private void addTextArea( final MocrTextAreaOnPhoto aTextArea )
  {
    _textAreas.add( aTextArea );
  }

  private void clear()
  {
    // Resets the areas and the report but leaves the bitmap as it is.
    _textAreas.clear();
    _debugTimersReport = null;
  }

  private void setBitmap( Bitmap aBitmap )
  {
    this._bitmap = aBitmap;
  }

  private void setDebugTimersReport( final String aReport )
  {
    _debugTimersReport = aReport;
  }

  @Override
  public String toString()
  {
    String result = _debugTimersReport + "\n";
    for( int i = 0; i < _textAreas.size(); i++ )
    {
      result += _textAreas.get( i ).toString();
    }
    result += "\n";

    return result;
  }

  public void writeAllAreasToDisk( android.graphics.Bitmap aSourceBitmap, final String aImageName, final String aImageTag )
  {
    // Element 0 is the new folder's number and element 1 is its full path. The number also
    // prefixes every file name, as in ".../findText.logs/3/3.source.png".
    final String[] secondAndFullDirNames = getLogDirectory( aImageTag );
    final String fullDirName = secondAndFullDirNames[ 1 ];
    final String filePrefix = fullDirName + "/" + secondAndFullDirNames[ 0 ] + ".";
    new File( fullDirName ).mkdirs();

    // Saving source photo
    saveBitmapToFile( filePrefix + "source.png", aSourceBitmap );

    if( aImageName != null && !aImageName.isEmpty() )
    {
      // The caller's name is used as given, with no extension added, and the file holds the same
      // PNG data as source.png.
      saveBitmapToFile( filePrefix + aImageName, aSourceBitmap );
    }

    final android.graphics.Bitmap drawnAreas = drawAreas( aSourceBitmap );

    saveBitmapToFile( filePrefix + "sourceWithAreas.png", drawnAreas );
    String number;
    for( int i = 0; i < _textAreas.size(); i++ )
    {
      // Area files are numbered by list position, so area_0.png matches the entry "0):" in
      // recognized.txt.
      android.graphics.Bitmap areaImage = _textAreas.get( i ).getImage();
      number = Integer.toString( i );
      saveBitmapToFile( filePrefix + "area_" + number + ".png", areaImage );
      Log.i( "writeAllAreasToDisk", "image#" + number + "  w:" + areaImage.getWidth() + "  h:" + areaImage.getHeight() );
    }

    saveTextToFile( filePrefix + "timers.txt", getDebugTimersReport() );

    String recognizedInfo = ""; // Information about what's been recognised in each area
    for( int i = 0; i < _textAreas.size(); i++ )
    {
      recognizedInfo += ( Integer.toString( i ) + "):  " ) + _textAreas.get( i ).getText() + "\n";
    }

    saveTextToFile( filePrefix + "recognized.txt", recognizedInfo );
  }

  /*
  Scales text area coordinates from the base size to the origin size, e.g. when the source bitmap was scaled before recognition.
  */
  public void scaleTextAreas( int aBaseWidth, int aBaseHeight, int aOriginWidth, int aOriginHeight )
  {
    getContext().scaleTextAreas( this, aBaseWidth, aBaseHeight, aOriginWidth, aOriginHeight );
  }

  private Bitmap drawAreas( final Bitmap aBitmap )
  {
    // Canvas needs a mutable bitmap, so the source is copied into a mutable ARGB_8888 bitmap and
    // the original stays unchanged.
    Bitmap result = aBitmap.copy( Bitmap.Config.ARGB_8888, true );
    Canvas canvas = new Canvas( result );
    Paint paint = new Paint();
    paint.setARGB( 255, 255, 128, 0 );
    paint.setStyle( Paint.Style.STROKE );
    for( int i = 0; i < _textAreas.size(); i++ )
    {
      final MocrTextAreaOnPhoto textArea = _textAreas.get( i );
      for( int corner = 0; corner < 4; corner++ )
      {
        final Point pt1 = textArea.getQuadrangleVertex( corner );
        // Pairing each corner with (corner + 1) % 4 makes the last edge run from corner 3 back to
        // corner 0, which closes the outline.
        final Point pt2 = textArea.getQuadrangleVertex( ( corner + 1 ) % 4 );
        canvas.drawLine( pt1.x, pt1.y, pt2.x, pt2.y, paint );
      }
    }
    return result;
  }

  private static String[] getLogDirectory( String aScenario )
  {
    // A null or empty tag gives "findText.logs", and the tag "scan" gives "findText.scan.logs".
    String secondDirName = ( ( aScenario == null ) || aScenario.isEmpty() ) ? "findText" : ( "findText." + aScenario );
    secondDirName = secondDirName + ".logs";
    // Returns the first number from 0 to 9999 that has no existing folder under that directory.
    // The folder itself is created later by writeAllAreasToDisk through mkdirs.
    for( int i = 0; i < 10000; i++ )
    {
      String currentDir = Integer.toString( i );
      String fullDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + secondDirName + "/" + currentDir;
      if( !( new File( fullDir ).exists() ) )
      {
        return new String[] { currentDir, fullDir };
      }
    }
    throw new RuntimeException( "Too many log folders!" );
  }

  private static void saveBitmapToFile( String aFilePath, Bitmap aBitmap )
  {
    // Failures are printed and swallowed, so one file that cannot be written does not stop the
    // remaining saves in writeAllAreasToDisk.
    try
    {
      File file = new File( aFilePath );
      FileOutputStream fos = new FileOutputStream( file );
      aBitmap.compress( Bitmap.CompressFormat.PNG, 100, fos );
      fos.flush();
      fos.close();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  private static void saveTextToFile( final String aFilePath, final String aText )
  {
    // As in saveBitmapToFile, a write error is only logged, and the caller carries on.
    try
    {
      FileWriter writer = new FileWriter( new File( aFilePath ) );
      writer.write( aText );
      writer.close();
    }
    catch( IOException e )
    {
      Log.e( "Exception", "File write failed: " + e.toString() );
    }
  }
}
