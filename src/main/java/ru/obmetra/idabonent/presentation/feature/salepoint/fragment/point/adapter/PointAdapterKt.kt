package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adapter
