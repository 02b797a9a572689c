package ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow

/**
 * Folds a change into the current state and returns the next state.
 */
interface Reducer<S, C> : (S, C) -> S
