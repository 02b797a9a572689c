package ru.obmetra.idabonent.domain.contract.usecase

/**
 * Набор параметров [StepOutData], которые используются как результат шага
 */
interface StepOutData
