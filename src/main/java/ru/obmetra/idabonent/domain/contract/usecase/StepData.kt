package ru.obmetra.idabonent.domain.contract.usecase

/**
 * Набор параметров [StepData], которые хранят состояние шага
 */
interface StepData
