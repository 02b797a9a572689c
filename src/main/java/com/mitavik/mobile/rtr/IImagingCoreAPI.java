/*
 * Works as a factory of operation objects around loaded images. loadImage wraps a Bitmap or a raw
 * buffer in an Image, and a create method returns an operation whose public fields the caller
 * fills. apply(image) then runs the operation and writes outputs, such as a found boundary, back
 * into the same object's fields. A DetectDocumentBoundaryOperation's DocumentBoundary can
 * therefore be copied into a CropOperation before cropping. Export operations instead wrap an
 * OutputStream, take Bitmaps one page at a time through addPage, and are closed when done.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Single-shot image operations: load an image, crop, rotate, find the document boundary, assess
 * the quality for OCR and export. Close it on the thread that created it.
 */
public interface IImagingCoreAPI extends Closeable {
	/**
	 * A loaded image; operations change it in place.
	 */
	interface Image extends Closeable {
		Bitmap toBitmap();

		Size getSize();

		/**
		 * It is redeclared without IOException, and an Image is closed on its own, apart from the
		 * API that loaded it.
		 */
		@Override
		void close();
	}

	interface ExtendedSettings {
		void setNamedProperty(String name, Object value);
	}

	abstract class ImagingOperation {
		public abstract void apply(Image image);
	}

	/**
	 * Rotates the image by Angle degrees.
	 */
	abstract class RotateOperation extends ImagingOperation {
		public int Angle;
	}

	/**
	 * Crops the image to DocumentBoundary and straightens it; a document size of (0, 0) keeps the
	 * proportions found. Resolution is set after apply.
	 */
	abstract class CropOperation extends ImagingOperation {
		public Point[] DocumentBoundary;
		public float DocumentWidth;
		public float DocumentHeight;
		public int Resolution;
	}

	/**
	 * Finds the document boundary in AreaOfInterest (the whole image when null); DocumentBoundary
	 * is null after apply when none is found.
	 */
	abstract class DetectDocumentBoundaryOperation extends ImagingOperation {
		public enum DetectionMode {
			Default,
			Fast
		}

		public DetectionMode Mode;
		public Rect AreaOfInterest;
		public float DocumentWidth;
		public float DocumentHeight;
		/**
		 * This is an output field, and it becomes null when nothing is found, so check it before
		 * passing it to a CropOperation.
		 */
		public Point[] DocumentBoundary;
	}

	abstract class QualityAssessmentForOcrOperation extends ImagingOperation {
		public Point[] DocumentBoundary;
		public IImageCaptureService.QualityAssessmentForOcrBlock[] QualityAssessmentForOcrBlocks;
	}

	abstract class ExportOperation implements Closeable {
		public enum Compression {
			Low,
			Normal,
			High,
			ExtraHigh
		}

		/**
		 * It declares IOException, so a failure on any page reaches the caller, while close
		 * declares none.
		 */
		public abstract void addPage(Bitmap image) throws IOException;

		@Override
		public abstract void close();
	}

	abstract class ExportToJpgOperation extends ExportOperation {
		public Compression Compression_2;
	}

	/**
	 * It has no compression setting, unlike the JPEG, WebP and PDF exports.
	 */
	abstract class ExportToPngOperation extends ExportOperation {
	}

	abstract class ExportToWebPOperation extends ExportOperation {
		public Compression Compression_2;
	}

	/**
	 * Pages are written as JPEG images; a page size of 0 takes the image size.
	 */
	abstract class ExportToPdfOperation extends ExportOperation {
		public enum CompressionType {
			Jpg
		}

		/**
		 * Jpg is the only value, so this field can select nothing but JPEG page encoding.
		 */
		public CompressionType CompressionType_2;
		public Compression Compression_2;
		public int PageWidth;
		public int PageHeight;
		public String PdfInfoTitle;
		public String PdfInfoAuthor;
		public String PdfInfoCompany;
		public String PdfInfoCreator;
		public String PdfInfoProducer;
		public String PdfInfoSubject;
		public String PdfInfoKeywords;
	}

	/**
	 * Wraps a Bitmap; the overload below takes a raw buffer with its size and pixel format
	 * instead.
	 */
	Image loadImage(Bitmap bitmap);

	/**
	 * @param buffer a direct buffer with the image
	 * @param pixelFormat passed to the native loader as given
	 */
	Image loadImage(ByteBuffer buffer, int width, int height, int pixelFormat);

	ExportToJpgOperation createExportToJpgOperation(OutputStream output);

	ExportToPngOperation createExportToPngOperation(OutputStream output);

	ExportToWebPOperation createExportToWebPOperation(OutputStream output);

	ExportToPdfOperation createExportToPdfOperation(OutputStream output);

	RotateOperation createRotateOperation();

	CropOperation createCropOperation();

	DetectDocumentBoundaryOperation createDetectDocumentBoundaryOperation();

	QualityAssessmentForOcrOperation createQualityAssessmentForOcrOperation();

	ExtendedSettings getExtendedSettings();

	/**
	 * It is redeclared without IOException, so try-with-resources needs no catch.
	 */
	@Override
	void close();
}
