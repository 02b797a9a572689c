/*
 * Wraps a native imaging library behind IImagingCoreAPI. Images are loaded from an ARGB_8888
 * Bitmap or a direct ByteBuffer into a native handle held by ImageImpl. Operation objects from the
 * factory methods read their public settings fields, pass that handle to the matching native call
 * and write results back into fields such as DocumentBoundary or Resolution. Export operations
 * compress Bitmaps to a caller-supplied OutputStream: JPEG, PNG and WebP write one page directly,
 * and PDF goes through a native writer that takes many pages. The constructor binds license data
 * through the engine and close undoes that binding.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class ImagingCoreAPI implements IImagingCoreAPI, IImagingCoreAPI.ExtendedSettings 
{

	/**
	 * Source of the license for the constructor and close; no other member reads it.
	 */
	private EngineImpl engine;

	public ImagingCoreAPI(EngineImpl engine, Context context) 
	{
		this.engine = engine;
		try 
		{
			// The license is bound before any native call on this object. A LicenseException
			// becomes an unchecked IllegalArgumentException, so the constructor declares no
			// checked exception.
			engine.getLicense().initThread(context);
		} 
		catch (Engine.LicenseException e) 
		{
			throw new IllegalArgumentException("Failed to initialize engine's license");
		}
	}

	@Override
	public void close() 
	{
		// Pairs with the initThread call made in the constructor.
		engine.getLicense().deinitThread();
	}

	@Override
	public IImagingCoreAPI.Image loadImage(Bitmap planeBitmap) 
	{
		if (planeBitmap == null) 
		{
			throw new IllegalArgumentException("Bitmap is null");
		}
		if (planeBitmap.isRecycled()) 
		{
			throw new IllegalArgumentException("Bitmap is recycled");
		}
		// The Bitmap itself goes to the native loader, so only the 32-bit ARGB_8888 layout is
		// accepted; RGB_565 or HARDWARE bitmaps fail here.
		if (planeBitmap.getConfig() != Bitmap.Config.ARGB_8888) 
		{
			throw new IllegalArgumentException("Only ARGB_8888 bitmaps are currently supported");
		}
		return new ImageImpl(nativeLoadBitmap(planeBitmap));
	}

	@Override
	public IImagingCoreAPI.Image loadImage(ByteBuffer buffer, int width, int height, int pixelFormat) 
	{
		if (buffer == null) 
		{
			throw new IllegalArgumentException("Image buffer is null");
		}
		// Only a direct buffer is accepted, because its memory is handed to native code; a heap
		// buffer from ByteBuffer.wrap fails here. A limit of zero is rejected next, but width,
		// height and pixelFormat are not checked in Java.
		if (!buffer.isDirect()) 
		{
			throw new IllegalArgumentException(
					"Image buffer must be allocated with " + ByteBuffer.class.getSimpleName() + ".allocateDirect");
		}
		if (buffer.limit() == 0) 
		{
			throw new IllegalArgumentException("Image buffer is empty");
		}
		return new ImageImpl(nativeLoadBuffer(buffer, buffer.arrayOffset(), width, height, pixelFormat));
	}

	@Override
	public void setNamedProperty(String propertyName, Object value) 
	{
		// No property names are handled, so every call throws. A null name throws
		// NullPointerException from the string switch.
		switch (propertyName) 
		{
		default:
			throw new IllegalArgumentException("Unknown property name");
		}
	}

	@Override
	public ImagingCoreAPI.ExportToJpgOperation createExportToJpgOperation(OutputStream jpgWriterCallback) 
	{
		return new ExportToJpgOperationImpl(jpgWriterCallback);
	}

	@Override
	public ImagingCoreAPI.ExportToPngOperation createExportToPngOperation(OutputStream pngWriterCallback) 
	{
		return new ExportToPngOperationImpl(pngWriterCallback);
	}

	@Override
	public ImagingCoreAPI.ExportToWebPOperation createExportToWebPOperation(OutputStream webPWriterCallback) 
	{
		return new ExportToWebPOperationImpl(webPWriterCallback);
	}

	@Override
	public ImagingCoreAPI.ExportToPdfOperation createExportToPdfOperation(OutputStream pdfWriterCallback) 
	{
		return new ExportToPdfOperationImpl(pdfWriterCallback);
	}

	@Override
	public ImagingCoreAPI.RotateOperation createRotateOperation() 
	{
		return new RotateOperationImpl();
	}

	@Override
	public ImagingCoreAPI.CropOperation createCropOperation() 
	{
		return new CropOperationImpl();
	}

	@Override
	public ImagingCoreAPI.DetectDocumentBoundaryOperation createDetectDocumentBoundaryOperation() 
	{
		return new DetectDocumentBoundaryOperationImpl();
	}

	@Override
	public ImagingCoreAPI.QualityAssessmentForOcrOperation createQualityAssessmentForOcrOperation() 
	{
		return new QualityAssessmentForOcrOperationImpl();
	}

	@Override
	public ExtendedSettings getExtendedSettings() 
	{
		// The same object serves as its own ExtendedSettings.
		return this;
	}

	/**
	 * Owns one native image handle, where zero means closed. toBitmap and getSize refuse a closed
	 * handle, and close releases the handle only once, so repeated close calls do nothing.
	 */
	public class ImageImpl implements IImagingCoreAPI.Image 
	{

		private long handle;

		public ImageImpl(long handle) 
		{
			this.handle = handle;
		}

		@Override
		public Bitmap toBitmap() 
		{
			if (handle == 0) 
			{
				throw new IllegalStateException("Tried to call a method on a closed object");
			}
			return nativeGetResultAsBitmap(handle);
		}

		@Override
		public void close() 
		{
			if (handle != 0) 
			{
				nativeRelease(handle);
				// Zeroing the handle turns a second close into a no-op and makes later calls throw
				// instead of reaching native code.
				handle = 0;
			}
		}

		@Override
		public Size getSize() 
		{
			if (handle == 0) 
			{
				throw new IllegalStateException("Tried to call a method on a closed object");
			}
			return nativeGetImageSize(handle);
		}
	}

	/**
	 * Collects compressed bytes, then copies exactly count bytes into a new direct ByteBuffer for
	 * native code. The initial capacity of 65535 bytes grows as ByteArrayOutputStream does when
	 * more is written.
	 */
	public static class DirectByteArrayStream extends ByteArrayOutputStream 
	{
		public DirectByteArrayStream() 
		{
			super(65536 - 1);
		}

		public ByteBuffer toDirectByteBuffer() 
		{
			ByteBuffer nativeBuffer = ByteBuffer.allocateDirect(count);
			System.arraycopy(buf, 0, nativeBuffer.array(), 0, count);
			return nativeBuffer;
		}
	}

	/**
	 * Shared single-page writer for the JPEG, PNG and WebP exporters. The first addPage compresses
	 * into the caller's stream and any later call throws. The stream is never closed here.
	 */
	public static class ExportOperationImpl 
	{
		private OutputStream outputStream;
		private int pageCount = 0;

		public ExportOperationImpl(OutputStream outputStream) 
		{
			this.outputStream = outputStream;
		}

		public void addPage(Bitmap image, Bitmap.CompressFormat format, int quality) throws IOException 
		{
			if (pageCount > 0) 
			{
				throw new IllegalArgumentException("Format does not support multiple pages.");
			}
			// Bitmap.compress returns false when encoding fails. That becomes an IOException, and
			// pageCount is left unchanged, so a retry is still allowed.
			if (!image.compress(format, quality, outputStream)) 
			{
				throw new IOException();
			}
			pageCount++;
		}
	}

	/**
	 * Maps a compression level to a Bitmap.compress quality, where more compression means lower
	 * quality: Normal gives 75 and ExtraHigh gives 40. A null level throws NullPointerException
	 * from the switch.
	 */
	public static int getJpgQuality(IImagingCoreAPI.ExportOperation.Compression q) 
	{
		switch (q) 
		{
		case Low:
			return 90;
		case Normal:
			return 75;
		case High:
			return 60;
		case ExtraHigh:
			return 40;
		default:
			throw new IllegalArgumentException();
		}
	}

	public static class ExportToJpgOperationImpl extends ExportToJpgOperation 
	{

		private ExportOperationImpl impl;

		public ExportToJpgOperationImpl(OutputStream jpgWriterCallback) 
		{
			// Default when the caller sets no level, which gives quality 75.
			this.Compression_2 = Compression.Normal;
			impl = new ExportOperationImpl(jpgWriterCallback);
		}

		@Override
		public void close() 
		{
			// nothing to do
		}

		@Override
		public void addPage(Bitmap planeBitmap) throws IOException 
		{
			impl.addPage(planeBitmap, Bitmap.CompressFormat.JPEG, getJpgQuality(Compression_2));
		}
	}

	public static class ExportToPngOperationImpl extends ExportToPngOperation 
	{

		private ExportOperationImpl impl;

		public ExportToPngOperationImpl(OutputStream pngWriterCallback) 
		{
			impl = new ExportOperationImpl(pngWriterCallback);
		}

		@Override
		public void close() 
		{
			// nothing to do
		}

		@Override
		public void addPage(Bitmap planeBitmap) throws IOException 
		{
			// PNG uses a fixed quality of 100 and does not read any compression setting.
			impl.addPage(planeBitmap, Bitmap.CompressFormat.PNG, 100);
		}
	}

	public static class ExportToWebPOperationImpl extends ExportToWebPOperation 
	{

		private ExportOperationImpl impl;

		public ExportToWebPOperationImpl(OutputStream webPWriterCallback) 
		{
			this.Compression_2 = Compression.Normal;
			impl = new ExportOperationImpl(webPWriterCallback);
		}

		@Override
		public void close() 
		{
			// nothing to do
		}

		/**
		 * Same mapping as getJpgQuality, so Normal gives 75.
		 */
		private int getWebPQuality(Compression compression) 
		{
			switch (compression) 
			{
			case Low:
				return 90;
			case Normal:
				return 75;
			case High:
				return 60;
			case ExtraHigh:
				return 40;
			default:
				throw new IllegalArgumentException();
			}
		}

		@Override
		public void addPage(Bitmap planeBitmap) throws IOException 
		{
			impl.addPage(planeBitmap, Bitmap.CompressFormat.WEBP, getWebPQuality(Compression_2));
		}
	}

	/**
	 * Multi-page PDF export. The native writer is created on the first addPage, and each page is
	 * JPEG-compressed in Java and handed over as a direct buffer. close releases the writer, so it
	 * belongs after the last page.
	 */
	public class ExportToPdfOperationImpl extends ExportToPdfOperation 
	{

		private long handle;
		private OutputStream outputStream;

		public ExportToPdfOperationImpl(OutputStream pdfWriterCallback) 
		{
			this.outputStream = pdfWriterCallback;
			// Defaults are JPEG image compression at the Normal level.
			this.CompressionType_2 = CompressionType.Jpg;
			this.Compression_2 = Compression.Normal;
		}

		@Override
		public void close() 
		{
			if (handle != 0) 
			{
				nativeCloseImagePdfWriter(handle);
				handle = 0;
			}
		}

		private boolean notEmpty(String s) 
		{
			return s != null && s.trim().length() > 0;
		}

		@Override
		public void addPage(Bitmap planeBitmap) throws IOException 
		{
			// Each dimension must lie between 0 and 32512 inclusive, and zero on only one side is
			// rejected next. When both are zero, the page takes the bitmap's pixel size, so a
			// 1200x1600 bitmap gives a 1200x1600 page.
			if (PageWidth > 32512 || PageHeight > 32512 || PageWidth < 0 || PageHeight < 0) 
			{
				throw new IllegalArgumentException(
						"Page size is out of range. Supported page size must be zero or positive number less than 32512");
			}
			if (PageWidth == 0 && PageHeight != 0 || PageWidth != 0 && PageHeight == 0) 
			{
				throw new IllegalArgumentException("Page size is ambiguous.");
			}
			DirectByteArrayStream directStream = new DirectByteArrayStream();
			// Quality follows Compression_2 through getJpgQuality, which is 75 by default.
			planeBitmap.compress(Bitmap.CompressFormat.JPEG, getJpgQuality(Compression_2), directStream);
			ByteBuffer data = directStream.toDirectByteBuffer();
			// Metadata is sent only when the writer is created, so PdfInfo fields changed after
			// the first page are not sent. It is sent only if title, author, company, creator or
			// producer is non-blank; subject and keywords go along but cannot trigger it alone.
			if (handle == 0) 
			{
				handle = nativeCreateImagePdfWriter(outputStream);
				if (notEmpty(PdfInfoTitle) || notEmpty(this.PdfInfoAuthor) || notEmpty(this.PdfInfoCompany)
						|| notEmpty(this.PdfInfoCreator) || notEmpty(PdfInfoProducer)) 
				{
					nativeSetPdfInfo(handle, PdfInfoTitle, PdfInfoAuthor, PdfInfoCompany, PdfInfoCreator, PdfInfoProducer,
							PdfInfoSubject, PdfInfoKeywords);
				}
			}

			int pageWidth = this.PageWidth > 0 ? this.PageWidth : planeBitmap.getWidth();
			int pageHeight = this.PageHeight > 0 ? this.PageHeight : planeBitmap.getHeight();

			// Passes both the page size and the bitmap's pixel size, with the JPEG bytes and their
			// length taken from the stream.
			nativeImagePdfWriterAddPage(handle, pageWidth, pageHeight, planeBitmap.getWidth(), planeBitmap.getHeight(), data,
					data.arrayOffset(), directStream.size());
		}
	}

	public class RotateOperationImpl extends RotateOperation 
	{

		@Override
		public void apply(Image image) 
		{
			// The cast accepts only images produced by this class's loadImage; any other Image
			// throws ClassCastException.
			ImageImpl imp = (ImageImpl) image;
			nativeRotateImage(imp.handle, this.Angle);
		}
	}

	public class CropOperationImpl extends CropOperation 
	{

		@Override
		public void apply(Image image) 
		{
			// The four points are read in the order top-left, top-right, bottom-left,
			// bottom-right, as the native parameters name them. An array shorter than four throws
			// ArrayIndexOutOfBoundsException.
			Point[] documentBoundaryPoints = this.DocumentBoundary;
			if (documentBoundaryPoints == null) 
			{
				throw new IllegalArgumentException("Crop operation cannot be performed: document boundary is not set.");
			}
			if (DocumentWidth < 0f || this.DocumentHeight < 0f) 
			{
				throw new IllegalArgumentException("Document size must be zero or positive numbers.");
			}
			ImageImpl imp = (ImageImpl) image;

			// Sizes are rounded to whole numbers, so 210.4 becomes 210 and 297.5 becomes 298. The
			// native int result is stored in Resolution.
			Resolution = nativeCropImage(imp.handle, documentBoundaryPoints[0].x, documentBoundaryPoints[0].y,
					documentBoundaryPoints[1].x, documentBoundaryPoints[1].y, documentBoundaryPoints[2].x,
					documentBoundaryPoints[2].y, documentBoundaryPoints[3].x, documentBoundaryPoints[3].y,
					Math.round(this.DocumentWidth), Math.round(this.DocumentHeight));
		}
	}

	public class DetectDocumentBoundaryOperationImpl extends DetectDocumentBoundaryOperation 
	{

		public DetectDocumentBoundaryOperationImpl() 
		{
			super();
			Mode = DetectionMode.Default;
		}

		@Override
		public void apply(Image image) 
		{
			ImageImpl imp = (ImageImpl) image;
			int[] coordinates = new int[8];
			boolean boundaryDetected;
			// A missing AreaOfInterest defaults to the whole image. Only Fast mode passes the area
			// on, with a step value of 2; Default mode ignores it.
			Rect areaOfInterest = this.AreaOfInterest;
			if (areaOfInterest == null) 
			{
				Size size = image.getSize();
				areaOfInterest = new Rect(0, 0, size.getWidth(), size.getHeight());
			}
			switch (this.Mode) 
			{
			case Default:
				boundaryDetected = nativeDetectDocumentBoundaryWithFullCrop(imp.handle, coordinates);
				break;
			case Fast:
				boundaryDetected = nativeDetectDocumentBoundary(imp.handle, areaOfInterest.left, areaOfInterest.top,
						areaOfInterest.right, areaOfInterest.bottom, 2, coordinates);
				break;
			default:
				throw new IllegalArgumentException("Wrong detect document boundary mode");
			}
			
			// The native call fills coordinates as x,y pairs, so point n comes from indices 2n and
			// 2n+1; point 2, for example, comes from coordinates[4] and [5]. A failed detection
			// sets DocumentBoundary to null, which CropOperation rejects.
			if (boundaryDetected) 
			{
				Point[] points = new Point[4];
				for (int pointNumber = 0; pointNumber < 4; pointNumber++) 
				{
					int coordinate = pointNumber * 2;
					points[pointNumber] = new Point(coordinates[coordinate], coordinates[coordinate + 1]);
				}
				DocumentBoundary = points;
			} 
			else 
			{
				DocumentBoundary = null;
			}

		}
	}

	public class QualityAssessmentForOcrOperationImpl extends QualityAssessmentForOcrOperation 
	{

		@Override
		public void apply(Image image) 
		{
			ImageImpl imp = (ImageImpl) image;
			ImageCaptureService.Status status;
			Point[] boundaryPoints = DocumentBoundary;
			// Without a boundary, all eight coordinates are sent as zero. The native Status blocks
			// are converted through ImageCaptureService.toExternal.
			if (boundaryPoints != null) 
			{
				status = nativeIsSuitableForOcr(imp.handle, boundaryPoints[0].x, boundaryPoints[0].y, boundaryPoints[1].x,
						boundaryPoints[1].y, boundaryPoints[2].x, boundaryPoints[2].y, boundaryPoints[3].x,
						boundaryPoints[3].y);
			} 
			else 
			{
				status = nativeIsSuitableForOcr(imp.handle, 0, 0, 0, 0, 0, 0, 0, 0);
			}
			this.QualityAssessmentForOcrBlocks = ImageCaptureService.toExternal(status.Blocks);
		}
	}

	/**
	 * Image handles come from nativeLoadBitmap or nativeLoadBuffer and are freed by nativeRelease.
	 * PDF writer handles from nativeCreateImagePdfWriter are freed by nativeCloseImagePdfWriter.
	 */
	public native long nativeLoadBitmap(Bitmap planeBitmap);

	public native long nativeLoadBuffer(ByteBuffer buffer, int arrayOffset, int width, int height, int pixelFormat);

	public native void nativeRelease(long handler);

	public native long nativeCreateImagePdfWriter(OutputStream outputStream);

	public native void nativeCloseImagePdfWriter(long imagePdfWriter);

	public native void nativeImagePdfWriterAddPage(long imagePdfWriter, int pageWidth, int pageHeight, int imageWidth,
			int imageHeight, ByteBuffer data, int arrayOffset, int length);

	public native void nativeSetPdfInfo(long imagePdfWriter, String title, String author, String company, String creator,
			String producer, String subject, String keywords);

	public native void nativeRotateImage(long handler, int angle);

	public native Size nativeGetImageSize(long handler);

	public native int nativeCropImage(long handle, int topLeftX, int topLeftY, int topRightX, int topRightY,
			int bottomLeftX, int bottomLeftY, int bottomRightX, int bottomRightY, int documentWidth, int documentHeight);

	public native boolean nativeDetectDocumentBoundary(long handle, int left, int top, int right, int bottom,
			int routStep, int[] boundaryPoints);

	public native boolean nativeDetectDocumentBoundaryWithFullCrop(long handle, int[] boundaryPoints);

	public native Bitmap nativeGetResultAsBitmap(long handle);

	public native ImageCaptureService.Status nativeIsSuitableForOcr(long handle, int topLeftX, int topLeftY, int topRightX, int topRightY,
			int bottomLeftX, int bottomLeftY, int bottomRightX, int bottomRightY);
}
