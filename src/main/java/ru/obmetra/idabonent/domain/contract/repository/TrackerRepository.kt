/*
 * Declares a report call that returns nothing rather than a Flow.
 */
package ru.obmetra.idabonent.domain.contract.repository

interface TrackerRepository : BaseRepository {

    fun sendReport(response:String?)
}
