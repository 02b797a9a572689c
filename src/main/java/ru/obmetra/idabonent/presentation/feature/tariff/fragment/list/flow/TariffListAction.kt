package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetTariffListParam

/**
 * Действия для списка тарифов
 * @property LoadTariffsAction Получить список тарифов
 */
sealed class TariffListAction : DtkBaseAction {

	/**
	 * Загрузить тарифы
	 * @property param Предоставление основажных параметров необходимых для загрузки тарифов
	 */
	data class LoadTariffsAction(val param: GetTariffListParam) : TariffListAction()
}
