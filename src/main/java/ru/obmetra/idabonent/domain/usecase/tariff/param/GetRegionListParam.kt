/*
 * Carries region and country ids; EMPTY supplies both as zero.
 */
package ru.obmetra.idabonent.domain.usecase.tariff.param

class GetRegionListParam(
    val idRegion: Int,
    val idCountry: Int,
) {
    companion object {
        val EMPTY = GetRegionListParam(0,0)
    }
}
