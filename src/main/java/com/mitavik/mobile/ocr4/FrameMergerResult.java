/*
 * Holds one merged result built by native code: the text areas, plus a status and a document type.
 * The status and type arrive as ordinals and are turned into enums once, in the constructor.
 */
package com.mitavik.mobile.ocr4;

import androidx.annotation.Keep;

import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;

/**
 * The merged result of the frames added so far. Built by native code.
 */
@Keep
public final class FrameMergerResult {
	/**
	 * Order is part of the native contract and matches IRecognitionService.ResultStabilityStatus.
	 */
	public enum MergeConfidenceStatus {
		MCS_NotReady,
		MCS_Tentative,
		MCS_Verified,
		MCS_Available,
		MCS_TentativelyStable,
		MCS_Stable
	}

	MocrTextAreasOnPhoto _areas;
	private MergeConfidenceStatus _status;
	private FrameMerger.DataCaptureDocumentType _documentType;

	@Keep
	public FrameMergerResult(MocrTextAreasOnPhoto areas, int status, int documentType) {
		_areas = areas;
		// Indexes values() directly, so 5 gives MCS_Stable and any value outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException. documentType works the same way, with 5 giving MRZ.
		_status = MergeConfidenceStatus.values()[status];
		_documentType = FrameMerger.DataCaptureDocumentType.values()[documentType];
	}

	public MocrTextAreasOnPhoto getAreasOnPhoto() {
		return _areas;
	}

	public MergeConfidenceStatus getStatus() {
		return _status;
	}

	public FrameMerger.DataCaptureDocumentType getDataCaptureDocumentType() {
		return _documentType;
	}
}
