/*
 * Runs ML Kit face detection on camera frames inside the BaseScanner flow. detect returns an empty
 * list until start has built a detector. handler passes each frame's faces and bitmap to a
 * delegate that the factory builds from the same overlay and state machine. A non-null delegate
 * result becomes a SuccessResult, while a null result gives an EmptyResult. Both kinds carry the
 * machine's state as it stands after the delegate call.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

import kotlinx.coroutines.ExperimentalCoroutinesApi

import ru.obmetra.idabonent.presentation.base.camera.vision.base.BaseScanner
import ru.obmetra.idabonent.presentation.base.camera.vision.base.BaseScanningDelegate
import ru.obmetra.idabonent.presentation.base.camera.vision.base.FrameData
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay
import ru.obmetra.idabonent.presentation.base.camera.vision.face.delegate.FaceScanningDelegateFactory

@ExperimentalCoroutinesApi
class FaceScanner(overlay: GraphicOverlay? = null, private val machine: FaceEyesStateMachine? = null) :
    BaseScanner<Face, FaceResult>() {

    private var detector: FaceDetector? = null

    private val delegate: BaseScanningDelegate<Face> = FaceScanningDelegateFactory.get(overlay, machine)

    override fun detect(data: InputImage): Task<List<Face>> =
        detector?.process(data) ?: Tasks.forResult(emptyList())

    override fun start() {
        // Classification mode ALL makes ML Kit compute eye-open probabilities; every start also
        // resets the machine to Idle. A detector left from an earlier start is closed first.
        detector?.close()
        detector = FaceDetection.getClient(
            FaceDetectorOptions.Builder().setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL).build()
        ).also { machine?.initState(FaceEyesState.Idle) }
    }

    override fun stop() { detector?.close() }

    /**
     * The machine is optional; without it, both result kinds carry a null state.
     */
    override fun handler(data: FrameData<Face>): FaceResult = delegate.handle(data.data, data.bitmap)
        ?.let { FaceResult.SuccessResult(machine?.state, it) } ?: FaceResult.EmptyResult(machine?.state)

}
