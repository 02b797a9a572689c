package com.mitavik.mobile.uicomponents.internal.ui.camera

import androidx.annotation.FloatRange
import androidx.annotation.MainThread
import kotlin.jvm.JvmField

/**
 * Every member here carries the MainThread contract, so callers on capture or storage threads must
 * hand work back to the main thread first.
 */
@MainThread
interface CameraFeaturesCompat {
    /**
     * Подключает к текущей камере callback, который получает события фокусировки камеры.
     *
     * @param callback callback, который получает события фокусировки.
     */
    fun setFocusCallback(callback: CameraFocusCallback?)

    /**
     * Запускает AF (фокусировку камеры) и AE (автоматический выбор параметров экспозиции камеры).
     * Отправляет событие [CameraFocusCallback#onFocusStart()].
     * Когда фокусировка завершена отправляет событие [CameraFocusCallback#onFocusEnd(boolean)].
     */
    fun focus(focusArea: Area = Area.FULL_AREA)

    /**
     * Устанавливает область пикселей на превью, по которой камера применит AF (фокусировку камеры)
     * и AE (автоматический выбор параметров экспозиции) до момента, пока пользователь<br></br>
     * не захватит изображение. Например, передать в параметр [Area] (0.0, 0.0, 1.0, 1.0)
     * значит замерить AF/AE по всей площади координат изображения первичной камеры.<br></br>
     * *Оба параметра этого [Area] должны быть от 0.0 до 1.0 включительно.*
     *
     * @param meteringArea часть экрана, по которой происходит замер.
     */
    fun setMeteringArea(meteringArea: Area = Area.FULL_AREA)

    /**
     * Создаёт процесс захвата изображения.
     * После того как изображение будет сфотографировано и сохранено, вызывается
     * [CameraPicturesTakenCallback.onPicturesTaken]<br></br>
     * с количеством сохранённых изображений. Число сохранённых изображений всегда меньше или равно
     * burstLimit. Она может быть меньше, чем burstLimit,
     * если фотосъёмка была прекращена вызовом [CameraFeature.stopTakingPicture].
     * Считанные данные с камеры отправляются в другой поток для то обработки и последующего
     * сохранения<br></br>
     * (если этот процесс управляется [CameraFeature.CameraPictureResolver], то он связан с
     * ним, в противном случае управляется ручками [CameraFeature]).<br></br>
     * Метод [CameraFeature.isTakingPicture] вернёт true сразу после вызова takePicture и вплоть до
     * того, как вызовется
     * [CameraFeature.CameraPicturesTakenCallback.onPicturesTaken].<br></br>
     * Для каждого вызова метода takePicture всегда вызывается
     * [CameraPicturesTakenCallback.onPicturesTaken] реального количества фотографий.<br></br>
     * Нельзя вызвать takePicture, если [CameraFeature.isTakingPicture] возвращает true - вы
     * получите исключение [IllegalStateException].
     *
     * @param shouldPlaySound true, если проигрывается звук затвора камеры.
     * @param burstLimit максимальное число захватываемых изображений. Должно быть больше 0.
     * @NoThrow; throws IllegalStateException if [.isTakingPicture] returns true.
     */
    fun takePicture(shouldPlaySound: Boolean, burstLimit: Int)

    /**
     * Просит прекратить процесс захвата изображения, созданный вызовом [.takePicture].
     * Процесс *не гарантирует*, что takePicture обработает запрос и остановится после
     * самого ближайшего запроса [.takePicture].
     * Т.к. процесс захвата может быть связан с процессом, который слушает
     * [.CameraPictureResolver] для обработки и
     * последующего сохранения, поэтому изображения сохраняются в очереди обработки, когда вызывается
     * stopTakingPicture.<br></br>
     * [.isTakingPicture] возвратит false, если захватывать изображение не
     * разрешается больше (и будет true, пока мы не перейдём в [.CameraPicturesTakenCallback],
     * если у нас был активный процесс захвата).
     *
     * @see .takePicture
     */
    fun stopTakingPicture()

    /**
     * @return возвращает true, если идёт фотографирование.
     * @see .takePicture;
     *
     * @see .stopTakingPicture
     */
    fun isTakingPicture(): Boolean

    /**
     * Приостанавливает фоновые потоки для камеры, ожидая их остановки.
     *
     * @see .resume
     */
    fun pause()

    /**
     * Восстанавливает фоновые потоки для камеры.
     * Если вы хотите продолжить процесс захвата, вам нужно вызывать [CameraFeature.takePicture]
     * снова.
     *
     * @see .pause
     */
    fun resume()

    /**
     * Возвращает информацию о камере.
     */
    fun getCameraPreviewInfo(): CameraPreviewInfo

    /**
     * Возвращает [CameraRawDataProxy] с информацией об изображении с камеры.
     */
    fun getRawDataProxy(): CameraRawDataProxy

    /**
     * Устанавливает [CameraPicturesTakenCallback], который получает событие об окончании
     * фотографирования.
     * @param callback Callback, который получит событие при окончании сохранения фотографий.
     */
    fun setPicturesTakenCallback(callback: CameraPicturesTakenCallback)

    /**
     * @see CameraFeature#setPicturesTakenCallback(CameraFeature.CameraPicturesTakenCallback)
     */
    fun removePicturesTakenCallback()

    /**
     * Это простое, но чистое дополнение для координат на текущем изображении. Оно описывает
     * основную часть
     * области, использованной первичной камерой для автофокуса и автоматических расчётов экспозиции.
     */
    class Area(@FloatRange(from = 0.0, to = 1.0) val left: Float, @FloatRange(from = 0.0,
            to = 1.0) val top: Float, @FloatRange(from = 0.0, to = 1.0) val right: Float,
               @FloatRange(from = 0.0, to = 1.0) val bottom: Float) {
        // FULL_AREA spans the whole frame and is the default for focus and setMeteringArea. Area
        // has only vals, so one shared instance can be reused.
        companion object {
            /**
             * JvmField exposes FULL_AREA to Java as a static field rather than through a companion
             * getter.
             */
            @JvmField
            val FULL_AREA = Area(0f, 0f, 1f, 1f)
        }
    }
}
