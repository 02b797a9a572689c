/*
 * Collects a capture profile through fluent calls, then validates it and copies it into a receiver
 * in checkAndApply. Callers add schemes and fields with names, a regular expression and an
 * optional validation predicate, and choose languages and text types. Nothing is written to the
 * receiver until checkAndApply passes every check. For business-card documents there must be no
 * scheme; otherwise there must be exactly one scheme with exactly one regex-matched field.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMerger;
import com.mitavik.mobile.ocr4.RecognitionLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.regex.Pattern;

class DataCaptureProfileBuilder implements IDataCaptureProfileBuilder {
    private final IDataCaptureProfileReceiver receiver;

    public HashSet<RecognitionLanguage> RecognitionLanguages;
    /**
     * Normal text alone stays the default when setTextTypes is never called.
     */
    private final EnumSet<TextCapture.TextType> textTypes = EnumSet.of(TextCapture.TextType.Normal);
    public ArrayList<SchemeBuilder> Schemes = new ArrayList<SchemeBuilder>();


    public DataCaptureProfileBuilder(IDataCaptureProfileReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Accepts only non-empty Java identifiers: "field1" and "_x" pass, while "1field", "my-field"
     * and "" fail with ProfileCheckException.
     */
    private static void checkId(String id) {
        boolean correctId = id.length() > 0;

        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (i == 0 ? !Character.isJavaIdentifierStart(c) : !Character.isJavaIdentifierPart(c)) {
                correctId = false;
                break;
            }
        }

        if (!correctId) {
            throw new ProfileCheckException(String.format("Not a valid id: %s.", id));
        }

    }

    /**
     * Returns the last scheme added; checkAndApply calls it only when exactly one exists.
     */
    private SchemeBuilder getScheme() {
        return Schemes.get(Schemes.size() - 1);
    }

    @Override
    public ISchemeBuilder addScheme(String id) {
        // Ids are trimmed here, so a blank id fails at once, while " a " is stored as "a".
        if (id == null || id.trim().length() == 0) {
            throw new IllegalArgumentException(String.format("Scheme Id: %s is empty.", id));
        }
        SchemeBuilder sb = new SchemeBuilder(id.trim());
        Schemes.add(sb);
        return sb;
    }


    public static class SchemeBuilder implements ISchemeBuilder {
        public String Id;
        public String Name;
        public ArrayList<FieldBuilder> Fields = new ArrayList<FieldBuilder>();

        public SchemeBuilder(String id) {
            Id = id;
        }

        private FieldBuilder getField() {
            return Fields.get(Fields.size() - 1);
        }

        @Override
        public IFieldBuilder addField(String id) {
            // Unlike scheme ids, field ids are not trimmed, and surrounding spaces make check fail
            // later in checkId.
            if (id == null || id.length() == 0) {
                throw new IllegalArgumentException("Not a valid field id");
            }
            Fields.add(new FieldBuilder(id));
            return getField();
        }

        public void check() throws ProfileCheckException {
            checkId(Id);

            if (Fields.size() == 0) {
                throw new ProfileCheckException(String.format("Scheme %s is empty.", Id));
            }

            if (Fields.size() != 1) {
                throw new ProfileCheckException(String.format("Scheme %s. Only one field per scheme is currently supported.", Id));
            }

            for (FieldBuilder field : Fields) {
                field.check();
            }
        }

        public ISchemeBuilder setName(String name) {
            if (name == null || name.trim().length() == 0) {
                throw new IllegalArgumentException("Not a valid name");
            }
            Name = name.trim();
            return this;
        }
    }

    public static class FieldBuilder implements IFieldBuilder {
        public String Id;
        public String Name;
        public Predicate<String> OnValidate;
        public String RegExp;

        @Override
        public IFieldBuilder setName(String name) {
            if (name == null || name.trim().length() == 0) {
                throw new IllegalArgumentException("Not a valid name");
            }
            Name = name.trim();
            return this;
        }

        @Override
        public IFieldBuilder setOnValidate(Predicate<String> onValidate) {
            this.OnValidate = onValidate;
            return this;
        }

        @Override
        public IFieldBuilder setRegEx(String regEx) {
            // An empty or blank expression passes this call and fails only in check.
            this.RegExp = regEx != null ? regEx.trim() : null;
            return this;
        }

        public FieldBuilder(String id) {
            Id = id;
        }

        public void check() throws ProfileCheckException {
            checkId(Id);
            if (RegExp == null || RegExp.length() == 0) {
                throw new ProfileCheckException("Only fields matched by regular expressions are currently supported.");
            }
            // Compiling only validates the syntax; an invalid pattern raises
            // PatternSyntaxException, not ProfileCheckException.
            Pattern.compile(RegExp);
        }
    }

    public void checkAndApply() throws ProfileCheckException {

        // Business-card documents take no custom scheme, and other types need exactly one. Each
        // scheme is then checked before anything is written to the receiver.
        if (receiver.getDocumentType() == FrameMerger.DataCaptureDocumentType.BCR) {
            if (Schemes.size() != 0) {
                throw new ProfileCheckException("Not supported.");
            }
        } else {
            if (Schemes.size() == 0) {
                throw new ProfileCheckException("Profile is empty.");
            }

            if (Schemes.size() != 1) {
                throw new ProfileCheckException("Only one scheme per profile is currently supported.");
            }
        }
        for (SchemeBuilder scheme : Schemes) {
            scheme.check();
        }

        // Without languages the receiver gets a new set, and English is then added through the
        // receiver's getter.
        if (RecognitionLanguages == null || RecognitionLanguages.isEmpty()) {
            receiver.setLanguages(new HashSet<RecognitionLanguage>());
            receiver.getLanguages().add(RecognitionLanguage.English);
        } else {
            receiver.setLanguages(RecognitionLanguages);
        }

        receiver.setTextTypes(textTypes);
        // Currently only one scheme parsed at a time.
        if (Schemes.size() == 1) {

            // With a scheme, the document type becomes Custom whatever the receiver held before.
            // Scheme and field names fall back to their ids when unset.
            receiver.setDocumentType(FrameMerger.DataCaptureDocumentType.Custom);
            SchemeBuilder scheme = getScheme();
            receiver.setSchemeId(scheme.Id);

            if (scheme.Name != null && scheme.Name.length() > 0) {
                receiver.setSchemeName(scheme.Name);
            }
            else {
                receiver.setSchemeName(scheme.Id);
            }

            // The last field is the only one, since check required exactly one.
            FieldBuilder field = scheme.getField();
            receiver.setCustomFieldId(field.Id);

            if (field.Name != null && field.Name.length() > 0) {
                receiver.setCustomFieldName(field.Name);
            }
            else {
                receiver.setCustomFieldName(field.Id);
            }
            receiver.setCustomRegExp(field.RegExp);
            receiver.setCustomOnValidate(field.OnValidate);
            receiver.setVerticalEuropeanRotation(0);
            receiver.setFindTextExtendedOptions(0);
        }
    }

    @Override
    public IDataCaptureProfileBuilder setRecognitionLanguage(Language... languages) {
        final HashSet<RecognitionLanguage> set = RecognitionCoreAPI.createSetOfRecognitionLanguages(languages);
        // The converted set must not be empty; on failure the previous languages stay in place.
        if (set.isEmpty()) {
            throw new IllegalArgumentException("No languages specified");
        }
        RecognitionLanguages = set;
        return this;
    }

    @Override
    public IDataCaptureProfileBuilder setTextTypes(TextCapture.TextType... textTypes) {
        if (textTypes.length == 0) {
            throw new IllegalArgumentException("No text types specified");
        }
        // Replaces the current types instead of adding to them; duplicates in the arguments
        // collapse in the EnumSet.
        this.textTypes.clear();
        this.textTypes.addAll(Arrays.asList(textTypes));
        return this;
    }
}
