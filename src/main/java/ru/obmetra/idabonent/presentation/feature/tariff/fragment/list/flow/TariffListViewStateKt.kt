@file:JvmName("TariffListViewStateKt")

package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow

import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

/**
 * Метод переключения состояния экрана в состояние загрузки списка тарифов
 * @receiver Текущее состояние окна
 * @return Состояние ожидания получения списка тарифов
 */
fun TariffListViewState.awaitTariffList() = copy(
	isIdle = false,
	isAwaitTariffList = true
)

/**
 * Метод переключения состояния экрана в состояние получения пустого списка тарифов
 * @receiver Текущее состояние окна
 * @return Состояние получение пустого списка тарифов
 */
fun TariffListViewState.emptyTariffList() = copy(
	isIdle = false,
	isAwaitTariffList = false,
	isEmptyTariffData = true
)

/**
 * Метод переключения состояния окна в состояние удачного получения ответа об выборе тарифа
 * @receiver Текущее состояние окна
 * @return Состояние удачного получения ответа об выборе тарифа
 */
fun TariffListViewState.successSelectTariff() = copy(
	isIdle = false,
	isAwaitTariffList = false,
	isSuccessSelectTariff = true
)

/**
 * Метод переключения состояния окна в состояние успешного получения списка тарифов
 * @receiver Текущее состояние окна
 * @return Состояние успешного получения списка тарифов
 */
fun TariffListViewState.successTariffList(model: List<SelectTariffModel>) = copy(
	isIdle = false,
	isAwaitTariffList = false,

	model = model
)

/**
 * Метод переключения состояния экрана в состояние ошибки получения списка тарифов
 * @receiver Текущее состояние окна
 * @return Состояние ошибки получения списка тарифов
 */
fun TariffListViewState.errorTariffList(message: String) = copy(
	isIdle = false,
	isAwaitTariffList = false,

	errorMessage = message
)
