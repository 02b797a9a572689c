package ru.obmetra.idabonent.domain.contract.usecase

/**
 * Шаг сценария
 */
interface Step
