package ru.lordatix.lib.architecture.mvi
