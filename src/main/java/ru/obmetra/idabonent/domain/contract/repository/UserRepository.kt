package ru.obmetra.idabonent.domain.contract.repository

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

import ru.obmetra.idabonent.domain.model.user.RepresenterModel

/**
 * Every method defaults to emptyFlow(), so an implementation may override only the calls it
 * supports; the rest complete at once without emitting or throwing. Collectors of a
 * Flow<RepresenterModel> must handle completion with no model, for example via firstOrNull rather
 * than first, which throws on an empty flow.
 */
interface UserRepository : BaseRepository {

    /**
     * Запрос на получение персональных данных пользователя (по штрих-коду)
     *
     * @param [idBarcode] штрих-код
     *
     * @return [Flow] модель данных с информацией о персональных данных текущего пользователя
     */
    fun fetchUser(idBarcode: String): Flow<RepresenterModel> = emptyFlow()

    /**
     * Запрос на получение данных текущего представителя
     *
     * @return [Flow] модель данных с информацией о персональных данных текущего представителя
     */
    fun fetchRepresenter(): Flow<RepresenterModel> = emptyFlow()

    /**
     * Запрос на получение данных представителя (nullable)
     *
     * @return [Flow] модель данных с информацией о представителе
     */
    fun fetchNullableRepresenter(): Flow<RepresenterModel?> = emptyFlow()

    /**
     * Запрос на авторизацию по номеру телефона
     *
     * @param [phone] номер телефона
     */
    fun requestCodePhone(phone: String): Flow<Any?> = emptyFlow()

    /**
     * Авторизация по коду подтверждения телефона
     *
     * @param [code] введённый пользоваталем код
     * @param [phone] номер телефон
     *
     * @return [Flow] модель данных с информацией о текущем пользователе
     */
    fun authorizeByPhoneConfirm(code: String, phone: String): Flow<RepresenterModel> = emptyFlow()

    /**
     * Авторизация по фото
     *
     * @param [file] фотография владельца данных
     */
    fun authorizeByPhoto(file: File): Flow<RepresenterModel> = emptyFlow()

    /**
     * Выйти из аккаунта
     *
     */
    fun logoutUser(): Flow<Any?> = emptyFlow()
}
