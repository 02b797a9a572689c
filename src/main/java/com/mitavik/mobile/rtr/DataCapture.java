package com.mitavik.mobile.rtr;

import android.graphics.Point;

/**
 * Retrieves data from text lines according to a data scheme.
 */
public interface DataCapture {

    /**
     * Describes a particular aspect of a document, namely: a field (whole or part of a line),
     * a line, a scheme, etc.
     */
    final class DataField {

        /** An identifier of the corresponding {@link DataFieldInfo} instance */
        public final String Id;

        /** A name of the corresponding {@link DataFieldInfo} instance */
        public final String Name;

        /** The recognized text */
        public final String Text;

        /**
         * A quadrangle describing the corresponding field (line or part of a line).
         */
        public final Point[] Quadrangle;

        /**
         * Array of components contained in this field (line or part of a line).
         */
        public final DataField[] Components;

        /**
         * Text lines, which contributed to this field (line or part of a line).
         */
        public final TextCapture.TextLine[] TextLines;

        /**
         * Stores the given arrays as they are, without copying, so they stay shared with the
         * caller.
         */
        public DataField(String id, String name, String text, Point[] quadrangle,
                         DataField[] components, TextCapture.TextLine[] textLines) {
            Id = id;
            Name = name;
            Text = text;
            Quadrangle = quadrangle;
            Components = components;
            TextLines = textLines;
        }
    }

    /**
     * Describes the structure of one aspect of a document, without recognized values. Components
     * nest recursively, as in DataField.
     */
    final class DataFieldInfo {

        /** An identifier of the corresponding aspect of a document (e.g., a line field) */
        public final String Id;

        /** A name of the corresponding aspect of a document */
        public final String Name;

        /**
         * Array of components contained in this aspect of a document.
         */
        public final DataFieldInfo[] Components;

        public DataFieldInfo(String id, String name, DataFieldInfo[] components) {
            Id = id;
            Name = name;
            Components = components;
        }
    }

    /** Describes a parsing scheme for some document type */
    final class DataScheme {

        /**
         * An identifier of the data scheme
         */
        public final String Id;

        /** A name of the data scheme */
        public final String Name;

        /**
         * Fields describing the data scheme structure.
         */
        public final DataFieldInfo[] Fields;

        /**
         * Fields is stored as given, not copied.
         */
        public DataScheme(String id, String name, DataFieldInfo[] fields) {
            Id = id;
            Name = name;
            Fields = fields;
        }
    }
}
