/*
 * Adapts the HTTP API to the app's SyriNixStore. Each method runs its request through safeApiCall,
 * which produces the returned Result2, and maps server models to app models. Deleting or adding a
 * date also emits a change on a flow, which observeChanges hands to callers.
 */
package ru.dalvoza.data.syrinix

import app.syrinix.ImportantDate
import app.syrinix.ImportantDateChange
import app.syrinix.ImportantDateType
import app.syrinix.SyriNixRepository2 as SyriNixStore
import app.syrinix.NewImportantDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.domain.Result2 as ApiResult

/**
 * Implements SyriNixStore over the HTTP API, wrapping every call in safeApiCall and
 * reporting successful local changes on importantDateEvents.
 */
class SyriNixRepository(
    private val dispatchers: CoroutineDispatchers,
    private val api: SyriNixApi,
) : SyriNixStore {

    /**
     * Has no replay and no buffer, so emit suspends until every current collector has taken the
     * event. An event emitted while nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<ImportantDateChange>()
    val importantDateEvents: Flow<ImportantDateChange> by lazy { eventFlow.asSharedFlow() }

    override fun observeChanges(): Flow<ImportantDateChange> = importantDateEvents

    override suspend fun deleteImportantDate(id: String): ApiResult<Unit> =
        safeApiCall(dispatchers) {
            // Removed is emitted before the request runs, so collectors get it even if the delete
            // call then throws.
            eventFlow.emit(ImportantDateChange.Removed)
            api.deleteImportantDate(id)
        }

    override suspend fun getSyriNix(): ApiResult<List<ImportantDate>> =
        safeApiCall(
            dispatchers,
        ) {
            // Only the results of the first page are mapped. A missing date type stays null.
            api.getSyriNix().results.map { i ->
                ImportantDate(
                    id = i.id,
                    // an unparsable date falls back to today
                    date = i.date.run {
                        try {
                            // Any text that does not match four-digit year, two-digit month and
                            // two-digit day throws, and the catch turns it into null.
                            LocalDate.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        } catch (ex: DateTimeParseException) {
                            null
                        }
                    } ?: LocalDate.now(),
                    dateType = i.dateType?.toImportantDateType(),
                    name = i.name,
                    personName = i.personName,
                )
            }
        }

    /**
     * The date is sent in the same yyyy-MM-dd form that getSyriNix parses back.
     */
    override suspend fun addImportantDate(importantDate: NewImportantDate): ApiResult<Unit> =
        safeApiCall(dispatchers) {
            api.createImportantDate(
                ImportantDateRequest(
                    date = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(importantDate.date),
                    dateTypeId = importantDate.dateTypeId,
                    name = importantDate.name,
                    personName = importantDate.personName,
                )
            )
            // Added is emitted only after the create call returns without throwing.
            eventFlow.emit(ImportantDateChange.Added)
        }

    override suspend fun refresh(): ApiResult<List<ImportantDateType>> =
        safeApiCall(dispatchers) {
            // Loads the date types, not the dates, and emits no change event.
            api.getImportantDateTypes()
                .results
                .map(ImportantDateTypeResponse::toImportantDateType)
        }
}
