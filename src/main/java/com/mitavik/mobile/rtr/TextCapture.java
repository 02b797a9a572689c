/*
 * Defines the result shapes of text recognition. Each TextLine carries its text, bounds, corner
 * points, direction flag and an array of CharInfo. Each CharInfo packs its style flags into one
 * int as a bitmask of the CHAR_ATTRIBUTE constants.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Text capture API.
 * Holds recognized text lines with per-character info, character attribute flags,
 * text types and capture scene types (document, natural scene).
 */
public interface TextCapture {
    /**
     * Each flag is a single bit, so flags combine with OR. For example, bold plus underlined is
     * 0x2 | 0x4 = 0x6, and one flag is tested with (Attributes & flag) != 0.
     */
    int CHAR_ATTRIBUTE_ITALIC = 0x00000001;
    int CHAR_ATTRIBUTE_BOLD = 0x00000002;
    int CHAR_ATTRIBUTE_UNDERLINED = 0x00000004;
    int CHAR_ATTRIBUTE_STRIKETHROUGH = 0x00000008;
    int CHAR_ATTRIBUTE_SMALLCAPS = 0x00000010;
    int CHAR_ATTRIBUTE_SUPERSCRIPT = 0x00000020;
    /**
     * Bit 16, kept apart from the style flags in bits 0 to 5.
     */
    int CHAR_ATTRIBUTE_UNCERTAIN = 0x00010000;

    enum TextType {
        Normal,
        Matrix,
        OCR_A,
        OCR_B,
        MICR_E13B,
        MICR_CMC7,
        Receipt
    }

    enum CaptureSceneType {
        Document, NaturalScene
    }

    final class CharInfo {
        public final int ForegroundColor;
        public final int BackgroundColor;
        public final Point[] Quadrangle;
        public final Rect Rect;
        public final int Attributes;

        /**
         * The quadrangle array is stored as given, not copied, so later changes to the caller's
         * array show through this final field.
         */
        public CharInfo(int foregroundColor, int backgroundColor, Rect rect, Point[] quadrangle,
                        int attributes) {
            ForegroundColor = foregroundColor;
            BackgroundColor = backgroundColor;
            Quadrangle = quadrangle;
            Rect = rect;
            Attributes = attributes;
        }
    }

    final class TextLine {
        public final String Text;
        public final Rect Rect;
        public final Point[] Quadrangle;
        public final CharInfo[] CharInfo;
        public final boolean IsRTL;

        /**
         * The quadrangle and CharInfo arrays are kept by reference in the same way as in CharInfo.
         */
        public TextLine(String text, Rect rect, Point[] quadrangle, CharInfo[] trueTypeCharInfo, boolean isRTL) {
            Text = text;
            Rect = rect;
            Quadrangle = quadrangle;
            CharInfo = trueTypeCharInfo;
            IsRTL = isRTL;
        }
    }
}
