package ru.obmetra.idabonent.domain.contract.usecase

/**
 * Набор параметров [StepInData], входящие данные шага
 */
interface StepInData
