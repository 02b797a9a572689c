/*
 * Copies the CropImageView styled attributes into a CropEdges.Appearance, filling in nested
 * appearances for the edges and the vertices. Unset colours and sizes fall back to 0, and sizes
 * are read as whole pixels.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.crop

import android.content.res.TypedArray

import com.mitavik.mobile.uicomponents.R

/**
 * The caller owns typedArray. This function only reads from it, so obtaining and recycling it stay
 * with the caller.
 */
internal fun getCropEdgesAppearanceFromAttrs(typedArray: TypedArray) = with(typedArray) {
	CropEdges.Appearance().apply {
		outsideDrawableTintColor = getColor(R.styleable.CropImageView_outsideDrawableTintColor, 0)
		shouldDrawShadow = getBoolean(R.styleable.CropImageView_shouldDrawShadow, false)
		edgeAppearance = Edge.Appearance().apply {
			// TypedArray.getColorStateList returns null when the attribute is unset, so
			// edgeColorStateList may be null.
			edgeColorStateList = getColorStateList(R.styleable.CropImageView_edgeColor)
			edgeBorderWidth = getDimensionPixelSize(R.styleable.CropImageView_edgeBorderWidth, 0)
			edgeTouchSlop = getDimensionPixelSize(R.styleable.CropImageView_touchSlop, 0)

			edgeRoundRectFillColor = getColor(R.styleable.CropImageView_edgeRoundRectFillColor, 0)
			edgeRoundRectWidth = getDimensionPixelSize(R.styleable.CropImageView_edgeRoundRectWidth, 0)
			edgeRoundRectHeight = getDimensionPixelSize(R.styleable.CropImageView_edgeRoundRectHeight, 0)
			edgeRoundRectRoundRadius = getDimensionPixelSize(R.styleable.CropImageView_edgeRoundRectRoundRadius, 0)
			edgeRoundRectStrokeColor = getColor(R.styleable.CropImageView_edgeRoundRectStrokeColor, 0)
			edgeRoundRectStrokeWidth = getDimensionPixelSize( R.styleable.CropImageView_edgeRoundRectStrokeWidth, 0)

			edgesOutStrokeColor = getColor(R.styleable.CropImageView_edgesOutStrokeColor, 0)
			edgesOutStrokeWidth = getDimensionPixelSize( R.styleable.CropImageView_edgesOutStrokeWidth, 0)
		}
		vertexAppearance = Vertex.Appearance().apply {
			// As with the edge colour, vertexColorStateList is null when the layout does not set
			// vertexColor.
			vertexColorStateList = getColorStateList(R.styleable.CropImageView_vertexColor)
			vertexRadius = getDimensionPixelSize(R.styleable.CropImageView_vertexRadius, 0)
			vertexBorderWidth = getDimensionPixelSize(R.styleable.CropImageView_vertexBorderWidth, 0)
			vertexBorderColor = getColor(R.styleable.CropImageView_vertexBorderColor, 0)
		}
	}
}
