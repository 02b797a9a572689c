package ru.obmetra.idabonent.presentation.base.permission

import android.Manifest

/**
 * Разрешения в приложении.
 *
 * @see [Manifest.permission].
 */
object Permissions {

    /**
     * Разрешение на доступ к камере устройства.
     */
    object Camera : Permission(Manifest.permission.CAMERA)

    /**
     * Разрешение на запись в кэш-приложения.
     */
    object WriteExternalStorage :
        Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Разрешение на чтение в кэш-приложения.
     */
    object ReadExternalStorage :
        Permission(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Разрешение на доступ к GPS данным устройства (по соте или WI-FI сигналу).
     */
    object CoarseLocation : Permission(Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Разрешение на чтение данных контактов устройства.
     */
    object ReadContacts : Permission(Manifest.permission.READ_CONTACTS)
}
