package ru.obmetra.idabonent.data.repository
