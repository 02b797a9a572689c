package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

/**
 * Состояние отображения списка тарифов
 * @property isIdle Состояние ожидания пользовательского ввода
 * @property isAwaitTariffList Состояние ожидания загрузки тарифов
 * @property isEmptyTariffData Состояние ожидания связанное с получением пустого списка тарифов
 * @property isSuccessSelectTariff Состояние информирующего об успешном выборе тарифа
 * @property model Список тарифов
 * @property errorMessage Сообщение с информацией об сути ошибки
 */
data class TariffListViewState(
	val isIdle: Boolean = false,
	val isAwaitTariffList: Boolean = false,
	val isEmptyTariffData: Boolean = false,
	val isSuccessSelectTariff: Boolean = false,

	val model: List<SelectTariffModel>? = null,
	val errorMessage: String? = null
) : DtkBaseState
