package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow

import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

/**
 * Изменение состояний, которые произошли после действий связанный со списком тарифов
 * @property LoadingChange Изменения связанные с ожиданием загрузки
 * @property TariffsLoadedEmptyChange Изменения информирующий о том, что получен пустой список тарифов
 * @property TariffsLoadedSuccessChange Изменения связанные с успешным получением списка тарифов
 * @property SuccessSelectTariff Изменения связанные с выбором тарифа
 * @property TariffsLoadedError Изменения связанные с возникновением ошибок
 */
sealed class TariffListChange {

	/** Изменение, которое включает состояние ожидания */
	object LoadingChange : TariffListChange()

	/** Изменение, которое информирует о том, что получен пустой список тарифов */
	object TariffsLoadedEmptyChange : TariffListChange()

	/** Изменение, которое информирует о том, что получено информирование об успешном выборе тарифа */
	object SuccessSelectTariff: TariffListChange()

	/**
	 * Изменение, которое включает полученный список тарифов
	 * @property model Список тарифов
	 */
	data class TariffsLoadedSuccessChange(val model: List<SelectTariffModel>) : TariffListChange()

	/**
	 * Изменение, которое включает состояние ошибки получения списка тарифов
	 * @property message Сообщение с информацией об сути ошибки
	 */
	data class TariffsLoadedError(val message: String) : TariffListChange()
}
