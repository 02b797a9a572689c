/*
 * Accepts a nullable Category yet must return a non-null CategoryModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.support.Category
import ru.obmetra.idabonent.domain.model.faq.CategoryModel

interface CategoryMapper : Mapper<Category?, CategoryModel>
