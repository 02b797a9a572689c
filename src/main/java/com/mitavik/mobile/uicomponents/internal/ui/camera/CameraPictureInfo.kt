package com.mitavik.mobile.uicomponents.internal.ui.camera

import android.graphics.Rect

/**
 * Жизнь данных ограничена рамками колбека [CameraPicturesTakenCallback.onPictureTaken]. Если вы
 * хотите использовать данные после завершения колбека, сделайте их копию. **Не рекомендуется
 * менять данные напрямую.**
 */
internal data class CameraPictureInfo(val width: Int, val height: Int, val areaOfInterest: Rect,
                                          @CameraPreviewInfo.Orientation val orientation: Int)
