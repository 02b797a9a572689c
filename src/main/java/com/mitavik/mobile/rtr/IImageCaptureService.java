/*
 * Watches video frames for a document and reports every frame through Callback.onFrameProcessed.
 * Each report carries a Status, plus a Result once a captured image is ready. Document size,
 * aspect-ratio bounds and the number of best frames are set on the service itself, and everything
 * else goes through ExtendedSettings. QualityAssessmentForOcrBlock is shared with the imaging
 * API's quality operation, so blocks from either source are handled the same way.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Point;
import android.graphics.Rect;

import java.nio.ByteBuffer;

/**
 * Captures the best image of a document from video frames.
 */
public interface IImageCaptureService extends IRecognitionService {
	/**
	 * There are only two kinds: text blocks and everything else.
	 */
	enum QualityAssessmentForOcrBlockType {
		Text,
		Unknown
	}

	final class QualityAssessmentForOcrBlock {
		public final QualityAssessmentForOcrBlockType Type;
		public final int Quality;
		public final Rect Rect;

		public QualityAssessmentForOcrBlock(QualityAssessmentForOcrBlockType type, int quality, Rect rect) {
			Type = type;
			Quality = quality;
			Rect = rect;
		}
	}

	/**
	 * The state of the latest frame: its shift from the previous one, its quality relative to the
	 * best frames, and the document boundary found on it (null when none).
	 */
	final class Status {
		public final Point Shift;
		public final int FrameRelativeQuality;
		public final Point[] DocumentBoundary;
		public final QualityAssessmentForOcrBlock[] QualityAssessmentForOcrBlocks;

		public Status(Point shift, int frameRelativeQuality, Point[] documentBoundary,
				QualityAssessmentForOcrBlock[] qualityAssessmentForOcrBlocks) {
			Shift = shift;
			FrameRelativeQuality = frameRelativeQuality;
			DocumentBoundary = documentBoundary;
			QualityAssessmentForOcrBlocks = qualityAssessmentForOcrBlocks;
		}
	}

	/**
	 * The captured image (NV21) with its size and document boundary, and the best frames collected.
	 */
	final class Result {
		/**
		 * NV21 holds a full-size Y plane followed by interleaved V/U at quarter size, so it takes
		 * width*height*3/2 bytes. For 1920×1080 that is 2,073,600 + 1,036,800 = 3,110,400.
		 */
		public final ByteBuffer ImageBuffer;
		public final int ImageWidth;
		public final int ImageHeight;
		public final Point[] DocumentBoundary;
		public final float DocumentWidth;
		public final float DocumentHeight;
		public final QualityAssessmentForOcrBlock[] QualityAssessmentForOcrBlocks;
		/**
		 * These are raw frame buffers, collected only when setNumberOfBestFramesToCollect was
		 * given a nonzero count.
		 */
		public final ByteBuffer[] BestFrames;
		public final Status[] BestFramesStatus;

		public Result(ByteBuffer imageBuffer, int imageWidth, int imageHeight, Point[] documentBoundary,
				float documentWidth, float documentHeight,
				QualityAssessmentForOcrBlock[] qualityAssessmentForOcrBlocks, ByteBuffer[] bestFrames,
				Status[] bestFramesStatus) {
			ImageBuffer = imageBuffer;
			ImageWidth = imageWidth;
			ImageHeight = imageHeight;
			DocumentBoundary = documentBoundary;
			DocumentWidth = documentWidth;
			DocumentHeight = documentHeight;
			QualityAssessmentForOcrBlocks = qualityAssessmentForOcrBlocks;
			BestFrames = bestFrames;
			BestFramesStatus = bestFramesStatus;
		}
	}

	interface Callback extends IRecognitionService.Callback {
		/**
		 * @param result the captured image, or null while none is ready
		 */
		void onFrameProcessed(Status status, Result result);
	}

	interface ExtendedSettings extends IRecognitionService.ExtendedSettings {
	}

	/**
	 * The document's physical size; (0, 0) means any size.
	 */
	void setDocumentSize(float width, float height);

	void setAspectRatioMin(float minRatio);

	void setAspectRatioMax(float maxRatio);

	/**
	 * At most 5 frames are kept; 0 turns collection off.
	 */
	void setNumberOfBestFramesToCollect(int numberOfBestFrames);

	/**
	 * This is a covariant override, so callers get the image-capture settings type without a cast.
	 */
	@Override
	ExtendedSettings getExtendedSettings();
}
