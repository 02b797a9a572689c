/*
 * Turns camera frames into structured data fields for one capture scheme: IBAN, MRZ, Russian
 * driver license, business card, or a custom field. The constructor maps the scheme id to
 * recognition languages, a document type and find-text options. Worker threads then loop over
 * frames. When ManualParams is set, each frame goes through a native data-capture core. Otherwise
 * it goes through a per-worker RecognitionManager and one FrameMerger that all workers share and
 * that accumulates results across frames. Merged text areas become DataCapture fields according to
 * the document type the merger reports, and results reach the callback through the handler. The
 * shared mergers are created lazily and replaced under a lock on the service.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.mitavik.mobile.ocr4.FrameMerger;
import com.mitavik.mobile.ocr4.FrameMergerResult;
import com.mitavik.mobile.ocr4.NV21Image;
import com.mitavik.mobile.ocr4.RecognitionContext;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

class DataCaptureService extends RecognitionService implements IDataCaptureService, IDataCaptureService.ExtendedSettings, IDataCaptureProfileReceiver {

    /**
     * Thrown by the constructor for an unrecognized scheme id, and by a worker that starts with no
     * scheme and no ManualParams.
     */
    public static class BadSchemeException extends Exception {
        public BadSchemeException(String msg) {
            super(msg);
        }
    }

    /** Scheme id specific for data capture service  */
    private String schemeId;
    /** Scheme name reported together with the recognized fields */
    private String schemeName;

    /**
     * A null or blank schemeId is accepted but leaves languages null, documentType None and
     * this.schemeId unset, so workers will refuse to start unless a scheme id or ManualParams is
     * supplied later. Matching uses exact, case-sensitive equals against the profile ids.
     */
    public DataCaptureService(
            Context context,
            EngineImpl engine,
            String schemeId,
            IRecognitionService.Callback callback) throws BadSchemeException {
        super(context, engine, callback);
        if (schemeId != null && schemeId.trim().length() > 0) {
            languages = new HashSet<>();
            // Each known profile sets the scheme id, its languages and the FrameMerger document
            // type together, so later steps see a consistent set.
            if(schemeId.equals(DataCaptureProfile.IBAN.getId())) {
                this.schemeId = schemeId;
                languages.add(RecognitionLanguage.English);
                documentType = FrameMerger.DataCaptureDocumentType.IBAN;
            } else if(schemeId.equals(DataCaptureProfile.MRZ.getId())) {
                this.schemeId = schemeId;
                // The findTextExtendedOptions values are passed unchanged to
                // createRecognitionManager in each worker.
                findTextExtendedOptions = 2;
                languages.add(RecognitionLanguage.MRZ);
                documentType = FrameMerger.DataCaptureDocumentType.MRZ;
            } else if (schemeId.equals(DataCaptureProfile.DRIVER_LICENSE_RU.getId())) {
                this.schemeId = schemeId;
                languages.add(RecognitionLanguage.Russian);
                languages.add(RecognitionLanguage.English);
                findTextExtendedOptions = 10;
                documentType = FrameMerger.DataCaptureDocumentType.DriverLicense_RU_New;
            } else if (schemeId.equals(DataCaptureProfile.BUSINESS_CARDS.getId())) {
                // Business cards keep the inherited findTextExtendedOptions value.
                documentType = FrameMerger.DataCaptureDocumentType.BCR;
                this.schemeId = schemeId;
                languages.add(RecognitionLanguage.English);
            } else {
                // this.schemeId stays unset here because the exception aborts construction.
                throw new BadSchemeException("Unknown scheme name");
            }
        }
    }

    /**
     * Not used by the workers, which each keep their own native core while ManualParams is
     * configured; otherwise frames go through the RecognitionManager path.
     */
    NativeDataCaptureCoreAPI nativeCoreAPI;

    /**
     * Shared by all workers on the RecognitionManager path. It is created lazily by createMerger
     * under the service lock and closed and nulled on invalidate or stop, so the next frame
     * rebuilds it from current settings.
     */
    private FrameMerger merger;
    /**
     * Used only in ManualParams mode; its id is written into each native core's configuration as
     * FrameAggregation, so every worker aggregates into the same native merger.
     */
    private NativeFrameMerger nativeFrameMerger;

    /**
     * Passed to createRecognitionManager; it only affects managers built after a change.
     */
    private EnumSet<TextCapture.TextType> textTypes = EnumSet.of(TextCapture.TextType.Normal);

    private FrameMerger.DataCaptureDocumentType documentType = FrameMerger.DataCaptureDocumentType.None;
    private boolean enableVerticalText = false;
    private int verticalEuropeanRotation = 0;

    /**
     * Null until a scheme is chosen in the constructor or setLanguages is called. The set is read
     * when recognition managers and the merger are created.
     */
    private HashSet<RecognitionLanguage> languages;
    private String customFieldId;
    private String customFieldName;
    private String customRegExp;
    private IDataCaptureProfileBuilder.Predicate<String> customOnValidate;
    /**
     * A non-null value switches workers from the RecognitionManager path to the native core path;
     * it is set only through setNamedProperty.
     */
    private String manualParams;

    /**
     * Converts native field results to public fields one to one, keeping order and length. Nested
     * components are converted recursively, so the output tree mirrors the input, and a null array
     * yields null at any depth.
     */
    private static DataCapture.DataField[] createFrom(IDataCaptureCoreAPI.DataField[] components) {
        if (components == null) {
            return null;
        }
        DataCapture.DataField[] result = new DataCapture.DataField[components.length];
        int i = 0;
        for (IDataCaptureCoreAPI.DataField component : components) {
            DataCapture.DataField dataField = new DataCapture.DataField(component.Id, component.Name, component.Text, component.Quadrangle, createFrom(component.Components), component.TextLines);
            result[i] = dataField;
            i++;
        }
        return result;
    }

    /**
     * Copies the four vertices into new Point objects, so callers cannot alter the area's own
     * points through the result.
     */
    private static Point[] getAreaQuadrangle(MocrTextAreaOnPhoto componentArea) {
        Point[] result = new Point[4];

        int i;
        for (i = 0; i < 4; ++i) {
            result[i] = new Point(componentArea.getQuadrangleVertex(i));
        }

        return result;
    }

    /**
     * The result has one entry per input line, in the collection's iteration order; an empty
     * collection gives an empty array.
     */
    private static TextCapture.TextLine[] getAreaTextLines(Collection<MocrTextLine> componentAreaTextLines) {
        TextCapture.TextLine[] result = new TextCapture.TextLine[componentAreaTextLines.size()];

        int i = 0;
        for(MocrTextLine textLine : componentAreaTextLines) {
            TextCapture.TextLine r = new TextCapture.TextLine(textLine.getText(), textLine.getRect(), textLine.getQuadrangle(),
                    getCharInfoFromChars(textLine.getCharacters()), textLine.isRTL());
            result[i] = r;
            ++i;
        }

        return result;
    }

    /**
     * The character quadrangle comes from rectToQuad applied to the character's rect and reported
     * quadrangle; colours and attributes are passed through as they are.
     */
    private static TextCapture.CharInfo[] getCharInfoFromChars(Collection<MocrCharacter> collection) {
        TextCapture.CharInfo[] result = new TextCapture.CharInfo[collection.size()];

        int i = 0;
        for (MocrCharacter mocrCharacter : collection) {
            TextCapture.CharInfo r = new TextCapture.CharInfo(
                    mocrCharacter.getColor(),
                    mocrCharacter.getBgColor(),
                    mocrCharacter.getRect(),
                    RecognitionCoreAPI.rectToQuad(mocrCharacter.getRect(), mocrCharacter.getQuadrangle()),
                    mocrCharacter.getAttributes());
            result[i] = r;
            ++i;
        }

        return result;
    }

    /**
     * Only the DateOfBirth field loses spaces; for example "12 03 1990" becomes "12031990". Text
     * for every other id is returned unchanged.
     */
    private String normalizeText(String id, String text) {
        if (Objects.equals(id, "DateOfBirth"))
            text = text.replaceAll(" ", "");
        return text;
    }

    @Override
    public IDataCaptureProfileBuilder configureDataCaptureProfile() {
        return new DataCaptureProfileBuilder(this);
    }

    /**
     * Releases only the RecognitionManager-path merger so it is rebuilt with current settings on
     * the next frame. nativeFrameMerger is kept.
     */
    @Override
    public void doInvalidate() {
        if(merger != null) {
            merger.close();
            merger = null;
        }
    }

    /**
     * Callers hold the service lock and have checked that the relevant merger is null. In
     * ManualParams mode only the native merger is built. Otherwise the engine merger captures
     * areaOfInterest, the custom regexp and validator, documentType and languages at creation
     * time, so later changes to these need a new merger.
     */
    public void createMerger() throws Engine.LicenseException, IOException {
        if(manualParams != null)
            nativeFrameMerger = new NativeFrameMerger("");
        else
            merger = getEngine().instance().getFrameMerger(
                    areaOfInterest, null, null, customRegExp, customOnValidate, null, documentType, languages);
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock in the common case, and the
     * second test inside the lock keeps a worker that is creating a merger from racing with the
     * close.
     */
    @Override
    public void doOnStop() {
        if (merger != null) {
            synchronized (this) {
                if (merger != null) {
                    merger.close();
                    merger = null;
                }
            }
        }

        if (nativeFrameMerger != null) {
            synchronized (this) {
                if (nativeFrameMerger != null) {
                    nativeFrameMerger.close();
                    nativeFrameMerger = null;
                }
            }
        }
    }

    /**
     * Each worker owns its own RecognitionManager or native core and closes it when its loop ends.
     * Only the mergers and the counters are shared through the enclosing service.
     */
    public class Worker extends RecognitionService.Worker {
         public Worker(int id) {
             super(id);
         }

        /**
         * Vertices per quadrangle, used to size the flattened vertex array handed to
         * calculateFieldQuadrangle.
         */
        private static final int QUADRANGLE_SIZE = 4;
        /**
         * This worker's snapshot of the service's invalidateCounter, taken when its
         * RecognitionManager was built. A mismatch means settings changed and the manager must be
         * rebuilt.
         */
        private int invalidateCounter = 0;

        /**
         * Keeps the listing scheme's field list but reports this service's scheme id and name.
         */
        private DataCapture.DataScheme copySchemeWithIdName(@NonNull DataCapture.DataScheme localScheme) {
            return new DataCapture.DataScheme(schemeId, schemeName, localScheme.Fields);
        }

        /**
         * The custom scheme declares exactly one field, matching the single id and name given to
         * every custom area.
         */
        private DataCapture.DataScheme createCustomSchemeWithIdNameAndField(@NonNull String id, @NonNull String name) {
            return new DataCapture.DataScheme(schemeId, schemeName, new DataCapture.DataFieldInfo[] {new DataCapture.DataFieldInfo(id, name, null)});
        }

        /**
         * Per-frame loop: prepare the engine for the current mode, take the next image, recognize
         * it, merge it, convert the result to fields and post it. A failure in one frame is
         * reported and the loop goes on to the next frame.
         */
        private void dataCapture() {
            RecognitionManager rm = null;
            NativeDataCaptureCoreAPI nativeCoreAPI = null;

            try {
                while (true) {
                    try {
                        // Interruption surfaces as InterruptedException, which the outer catch
                        // turns into a normal exit from the loop.
                        checkIsInterrupted();

                        if (manualParams != null) {
                            // The native core is rebuilt on first use or after invalidation, so
                            // its configuration string reflects the current ManualParams and
                            // orientation.
                            if (nativeCoreAPI == null || DataCaptureService.this.invalidateCounter != invalidateCounter) {
                                if (nativeCoreAPI != null)
                                    nativeCoreAPI.close();
                                else
                                    getEngine().getLicense().initThread(context);

                                // The unlocked check skips synchronization once the native merger
                                // exists; the locked check keeps two workers from both creating
                                // it.
                                if (nativeFrameMerger == null)
                                    synchronized (DataCaptureService.this) {
                                        if (nativeFrameMerger == null)
                                            createMerger();
                                    }

                                // The configuration is the manual parameters followed by two
                                // generated lines. For example, orientation 90 appends
                                // "\nOrientation=90\nFrameAggregation=" plus the native merger's
                                // id.
                                nativeCoreAPI = new NativeDataCaptureCoreAPI(manualParams +
                                    String.format("\nOrientation=%d\nFrameAggregation=%s", orientation, nativeFrameMerger.getId()));
                            }
                        } else {
                            // Leaving ManualParams mode releases the native core, so the native
                            // branch below is skipped from here on.
                            if (nativeCoreAPI != null) {
                                nativeCoreAPI.close();
                                nativeCoreAPI = null;
                            }
                            if (rm == null || DataCaptureService.this.invalidateCounter != invalidateCounter) {
                                if (rm != null) {
                                    rm.close();
                                }

                                rm = createRecognitionManager(languages, null, null, enableVerticalText, verticalEuropeanRotation,
                                            findTextExtendedOptions, textTypes);
                                // The snapshot is taken only after the new manager exists, so a
                                // failed build is retried on the next iteration.
                                invalidateCounter = DataCaptureService.this.invalidateCounter;
                            }
                        }

                        // The same double-checked creation as for the native merger. It is skipped
                        // in ManualParams mode, where only the native merger is used.
                        if (manualParams == null && merger == null)
                            synchronized (DataCaptureService.this) {
                                if (merger == null)
                                    createMerger();
                            }

                        NV21Image image = getNextImage();
                        checkIsInterrupted();

                        // Read before recognition so the debug info describes the mode this frame
                        // was processed in.
                        boolean isSmallTextSearchModeEnabled = currentImageId != null && rm != null && rm.isSearchSmallTextModeEnabled();
                        RecognitionCallback recognitionCallback = new RecognitionCallback();

                        // On the native path the reported scheme carries only the id and name from
                        // the core; its field list is null.
                        if (nativeCoreAPI != null) {
                            NativeDataCaptureCoreAPI.DataCaptureResult res = nativeCoreAPI.extractData(image, null);
                            checkIsInterrupted();
                            DataCapture.DataField[] fields = DataCaptureService.createFrom(res.DataFields);
                            postOnProcessed(new DataCapture.DataScheme(res.SchemeId, res.SchemeName, null), fields,
                                    nativeFrameMerger.getCurrentThreadStatus(), recognitionCallback.Warning);
                        } else {
                            MocrLayout layout = null;
                            MocrTextAreasOnPhoto areaOnPhoto = null;

                            // Either layout recognition limited to the area of interest, or video
                            // text finding. Only the matching variable is filled, and the same
                            // test later picks which result goes to the merger.
                            if (shouldUseDaToFindText()) {
                                layout = rm.recognizeText(image, RecognitionContext.getRegionFromAreaOfInterest(areaOfInterest), recognitionCallback);
                            }
                            else {
                                areaOnPhoto = rm.findTextOnVideo(image, false, recognitionCallback);
                            }

                            MocrTextAreasOnPhoto areasOnPhoto = null;
                            FrameMergerResult.MergeConfidenceStatus mergeConfidenceStatus = null;
                            String prevImageId = "";
                            FrameMerger.DataCaptureDocumentType resultDocumentType;

                            try {
                                checkIsInterrupted();
                                // Both the invalidation check and the prevImageId swap run under
                                // the lock, so workers see a consistent merger and a consistent
                                // image-id chain.
                                synchronized (DataCaptureService.this) {
                                    // The service was invalidated while the frame was being recognized
                                    if (DataCaptureService.this.invalidateCounter != invalidateCounter) {
                                        // The frame is dropped and nothing is posted for it. The
                                        // finally block still runs, so debug info is attached.
                                        continue;
                                    }

                                    // Each frame records the previous frame's id for debug info
                                    // and stores its own id as the new previous one.
                                    prevImageId = DataCaptureService.this.prevImageId;
                                    DataCaptureService.this.prevImageId = currentImageId;

                                    if (DataCaptureService.this.merger != null) {
                                        // Frame numbers come from a counter shared across workers,
                                        // so merged frames get increasing, unique numbers.
                                        int g = frameId.incrementAndGet();
                                        if (shouldUseDaToFindText()) {
                                            DataCaptureService.this.merger.addFrame(layout, g);
                                        } else {
                                            DataCaptureService.this.merger.addFrame(areaOnPhoto, g);
                                        }
                                        FrameMergerResult mergeResult = DataCaptureService.this.merger.getResultAsAreasOnPhoto();
                                        areasOnPhoto = mergeResult.getAreasOnPhoto();
                                        mergeConfidenceStatus = mergeResult.getStatus();
                                        resultDocumentType = mergeResult.getDataCaptureDocumentType();
                                    } else {
                                        // This exception is caught by the generic handler below,
                                        // which reports it through postOnError and continues with
                                        // the next frame.
                                        if(shouldUseDaToFindText()) {
                                            throw new RuntimeException("Document analysis works only with the merger enabled");
                                        }
                                        areasOnPhoto = areaOnPhoto;
                                        // Without a merger the single-frame result is reported as
                                        // tentative, with untyped fields.
                                        mergeConfidenceStatus = FrameMergerResult.MergeConfidenceStatus.MCS_Tentative;
                                        resultDocumentType = FrameMerger.DataCaptureDocumentType.None;
                                    }
                                }

                            } finally {
                                // Placed in finally so debug info is recorded even when the frame
                                // is dropped or merging throws.
                                if (currentImageId != null && !shouldUseDaToFindText()) {
                                    attachDebugInfo(isSmallTextSearchModeEnabled, areaOnPhoto, prevImageId, mergeConfidenceStatus, areasOnPhoto);
                                }
                            }

                            checkIsInterrupted();

                            // If the merger has no areas yet, the callback receives no scheme and
                            // no fields, with status MCS_NotReady.
                            if (areasOnPhoto != null && areasOnPhoto.getTextAreas() != null) {
                                ArrayList<DataCapture.DataField> dataFields = new ArrayList<>(areasOnPhoto.getTextAreas().size());
                                DataCapture.DataScheme dataScheme = null;
                                int fieldIndex = 0;

                                for (MocrTextAreaOnPhoto currentTextArea : areasOnPhoto.getTextAreas()) {
                                    Point[] quad = getAreaQuadrangle(currentTextArea);
                                    TextCapture.TextLine[] textLines = getAreaTextLines(currentTextArea.getTextLines());
                                    // Untyped result: each area becomes a field with no id or
                                    // name.
                                    if (resultDocumentType == FrameMerger.DataCaptureDocumentType.None) {
                                        dataFields.add(new DataCapture.DataField(null, null, currentTextArea.getText(), quad, null, textLines));
                                    }
                                    else if (resultDocumentType == FrameMerger.DataCaptureDocumentType.FieldsByIndex) {
                                        if(dataScheme == null) {
                                            DataCapture.DataScheme localScheme = DataSchemesListings.getDataSchemesForProfile(resultDocumentType)[0];
                                            dataScheme = copySchemeWithIdName(localScheme);
                                        }
                                        String id = "FIELD_" + (fieldIndex + 1);
                                        String name = "FIELD " + (fieldIndex + 1);
                                        dataFields.add(new DataCapture.DataField(id, name, currentTextArea.getText(), quad, null, textLines));
                                    }
                                    else if (resultDocumentType == FrameMerger.DataCaptureDocumentType.Custom) {
                                        String id = customFieldId;
                                        String name = customFieldName;

                                        if(dataScheme == null)
                                            dataScheme = createCustomSchemeWithIdNameAndField(id, name);

                                        DataCapture.DataField dataField = new DataCapture.DataField(id, name, currentTextArea.getText(), quad, null, textLines);
                                        dataFields.add(dataField);
                                    }
                                    else if (resultDocumentType == FrameMerger.DataCaptureDocumentType.BCR) {

                                        if(dataScheme == null) {
                                            DataCapture.DataScheme localScheme = DataSchemesListings.getDataSchemesForProfile(resultDocumentType)[0];
                                            dataScheme = copySchemeWithIdName(localScheme);
                                        }

                                        DataCaptureUtils.NamedId namedId = DataCaptureUtils.getBcrDataFieldIdName(currentTextArea.getDataCaptureFieldTag());
                                        Collection<MocrTextAreaOnPhoto> componentsArea = currentTextArea.getComponents();
                                        DataCapture.DataField[] components = null;

                                        if (!componentsArea.isEmpty()) {
                                            components = new DataCapture.DataField[componentsArea.size()];
                                            int index = 0;

                                            for (MocrTextAreaOnPhoto componentArea : componentsArea) {
                                                Point[] cimponentQuad = getAreaQuadrangle(componentArea);
                                                DataCaptureUtils.NamedId componentIdName = DataCaptureUtils.getBcrComponentIdName(componentArea.getDataCaptureFieldTag());
                                                Collection<MocrTextLine> componentAreaTextLines = componentArea.getTextLines();
                                                // A component's text lines are kept only when there
                                                // are two or more; a single-line component gets
                                                // null.
                                                TextCapture.TextLine[] compponentTextLines = componentAreaTextLines.size() > 1 ? getAreaTextLines(componentAreaTextLines) : null;
                                                components[index++] = new DataCapture.DataField(componentIdName.Id, componentIdName.Name, componentArea.getText(), cimponentQuad, null, compponentTextLines);
                                            }
                                        }

                                        DataCapture.DataField field = new DataCapture.DataField(namedId.Id, namedId.Name, currentTextArea.getText(), quad, components, textLines);
                                        dataFields.add(field);
                                    }
                                    else {

                                        // Other document types use the first listing scheme as-is,
                                        // and their fields are named by tag. Areas whose tag has
                                        // no mapping are dropped.
                                        if(dataScheme == null)
                                            dataScheme = DataSchemesListings.getDataSchemesForProfile(resultDocumentType)[0];

                                        DataCaptureUtils.NamedId namedId = DataCaptureUtils.getDataFieldIdName(resultDocumentType, currentTextArea.getDataCaptureFieldTag());
                                        if(namedId != null) {
                                            DataCapture.DataField existField = null;
                                            int index = 0;
                                            // Linear search for an earlier field with the same id;
                                            // index ends at its position, ready for the
                                            // replacement below.
                                            for(DataCapture.DataField f : dataFields) {
                                                if(f.Id.equals(namedId.Id)) {
                                                    existField = f;
                                                    break;
                                                }
                                                ++index;
                                            }

                                            if(existField == null) {
                                                DataCapture.DataField f = new DataCapture.DataField(namedId.Id, namedId.Name, normalizeText(namedId.Id, currentTextArea.getText()), quad, null, textLines);
                                                dataFields.add(f);
                                            } else {
                                                // Several areas with the same field tag are joined into one field
                                                int prevComponentLength = existField.TextLines == null ? 0 : existField.TextLines.length;
                                                // When the earlier field had no text lines, the copy
                                                // length is zero and the new array holds only this
                                                // area's lines.
                                                TextCapture.TextLine[] allTextLines = new TextCapture.TextLine[prevComponentLength + textLines.length];
                                                System.arraycopy(existField.TextLines, 0, allTextLines, 0, prevComponentLength);
                                                System.arraycopy(textLines, 0, allTextLines, prevComponentLength, textLines.length);

                                                // The joined field has a null quadrangle and
                                                // space-joined text that is normalized again. For
                                                // example "IVAN" and "PETROV" become "IVAN PETROV",
                                                // while DateOfBirth parts lose the space.
                                                DataCapture.DataField field = new DataCapture.DataField(namedId.Id, namedId.Name, normalizeText(namedId.Id, existField.Text + " " + currentTextArea.getText()), null, null, allTextLines);
                                                dataFields.set(index, field);
                                            }
                                        }
                                    }
                                    // The counter advances for every area, including dropped ones,
                                    // so FieldsByIndex numbers follow area positions.
                                    fieldIndex++;
                                }

                                int fieldsCount = dataFields.size();
                                DataCapture.DataField[] fields = new DataCapture.DataField[fieldsCount];
                                dataFields.toArray(fields);

                                // Outside business cards, a field with two or more components gets
                                // a quadrangle computed from all component vertices; for example
                                // two components give eight points.
                                if (resultDocumentType != FrameMerger.DataCaptureDocumentType.BCR) {
                                    for (int i = 0; i < fieldsCount; i++) {
                                        DataCapture.DataField f = fields[i];
                                        if (f.Components != null && f.Components.length > 1) {
                                            Point[] allVertices = new Point[f.Components.length * QUADRANGLE_SIZE];
                                            int k = 0;
                                            for (DataCapture.DataField component : f.Components) {
                                                for (int m = 0; m < QUADRANGLE_SIZE; ++m) {
                                                    allVertices[k++] = component.Quadrangle[m];
                                                }
                                            }

                                            // rm is non-null here because this branch runs only
                                            // when no native core is active.
                                            fields[i] = new DataCapture.DataField(fields[i].Id, fields[i].Name, fields[i].Text,
                                                    rm.calculateFieldQuadrangle(allVertices), fields[i].Components, fields[i].TextLines);
                                        }
                                    }
                                }
                                postOnProcessed(dataScheme, fields, mergeConfidenceStatus, recognitionCallback.Warning);
                            } else {
                                postOnProcessed(null, null, FrameMergerResult.MergeConfidenceStatus.MCS_NotReady,
                                        RecognitionManager.RecognitionWarning.NoWarning);
                            }
                        }
                    } catch(InterruptedException e) {
                        break;
                    } catch(Engine.LicenseException e) {
                        // A license error stops the worker
                        postOnError(e);
                        break;
                    } catch (Exception e) {
                        if (isInterrupted())
                            break;
                        else
                            postOnError(e);
                    }
                }
            } finally {
                // The worker's own engine objects are always released here; the shared mergers are
                // left for doOnStop or doInvalidate.
                if (rm != null) {
                    rm.close();
                }

                if (nativeCoreAPI != null) {
                    nativeCoreAPI.close();
                }
            }
        }

        /**
         * Converts engine status and warning types to the public ones and delivers the result on
         * the handler's thread. Nothing is sent when no callback is set.
         */
        private void postOnProcessed(
                final DataCapture.DataScheme scheme,
                final DataCapture.DataField[] fields,
                FrameMergerResult.MergeConfidenceStatus status,
                RecognitionManager.RecognitionWarning rw) {
            if (callback != null) {
                final IDataCaptureService.Callback dataCaptureCallback = (IDataCaptureService.Callback) callback;
                IRecognitionService.Warning w = null;
                if(rw != null) {
                    // Only SmallTextSize maps to a public warning; every other value, and null,
                    // gives a null warning.
                    switch(rw) {
                        case SmallTextSize:
                            w = IRecognitionService.Warning.TextTooSmall;
                            break;
                    }
                }

                // Mapping by ordinal requires both status enums to keep the same constant order,
                // and status must be non-null.
                IRecognitionService.ResultStabilityStatus status1 = IRecognitionService.ResultStabilityStatus.values()[status.ordinal()];

                final IRecognitionService.Warning warning = w;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataCaptureCallback.onFrameProcessed(
                                scheme,
                                fields,
                                status1, warning);
                    }
                });
            }
        }

        /**
         * A worker needs either a configured scheme id or ManualParams; otherwise it fails before
         * entering the loop.
         */
        @Override
        public void doWork() throws Exception {
            if (manualParams == null && (schemeId == null || schemeId.trim().length() == 0)) {
                throw new BadSchemeException("Scheme not configured");
            }
            dataCapture();
        }
    }

    @Override
    public Worker doCreateWorker(int id) {
        return new Worker(id);
    }

    /**
     * The service implements ExtendedSettings itself, so the settings calls change this instance
     * directly.
     */
    @Override
    public IDataCaptureService.ExtendedSettings getExtendedSettings() {
        return this;
    }

    /**
     * Only "ManualParams" is handled here; any other name goes to the superclass. Its value must
     * be a String or null; null returns workers to the RecognitionManager path.
     */
    @Override
    public void setNamedProperty(String propertyName, Object propertyValue) {
        if (propertyName == null)
            throw new IllegalArgumentException("Argument 'name' is null");

        if (propertyName.equals("ManualParams")) {
            manualParams = (String)propertyValue;
            // Invalidation makes workers rebuild their engine objects so the new mode takes
            // effect.
            invalidate();
        } else {
            super.setNamedProperty(propertyName, propertyValue);
        }
    }

    @Override
    public void setVerticalEuropeanRotation(int rotation) {
        verticalEuropeanRotation = rotation;
    }

    @Override
    public Set<RecognitionLanguage> getLanguages() {
        return languages;
    }

    @Override
    public void setLanguages(HashSet<RecognitionLanguage> languages) {
        this.languages = languages;
    }

    @Override
    public void setCustomFieldId(String fieldId) {
        this.customFieldId = fieldId;
    }

    @Override
    public void setCustomFieldName(String fieldName) {
        this.customFieldName = fieldName;
    }

    @Override
    public void setCustomRegExp(String regexp) {
        this.customRegExp = regexp;
    }

    @Override
    public void setCustomOnValidate(IDataCaptureProfileBuilder.Predicate<String> function) {
        this.customOnValidate = function;
    }

    @Override
    public void setTextTypes(EnumSet<TextCapture.TextType> textTypes) {
        this.textTypes = textTypes;
    }

    @Override
    public FrameMerger.DataCaptureDocumentType getDocumentType() {
        return documentType;
    }

    @Override
    public void setDocumentType(FrameMerger.DataCaptureDocumentType documentType) {
        this.documentType = documentType;
    }

    @Override
    public void setFindTextExtendedOptions(int findTextExtendedOptions) {
        this.findTextExtendedOptions = findTextExtendedOptions;
    }

    @Override
    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    @Override
    public void setSchemeName(String name) {
        this.schemeName = name;
    }
}
