/*
 * Repository contract: suspend calls load date types and dates and add or delete one, while
 * observeChanges streams add and removal events.
 */
package app.syrinix

import kotlinx.coroutines.flow.Flow
import ru.dalvoza.domain.Result2

interface SyriNixRepository2 {
    suspend fun refresh(): Result2<List<ImportantDateType>>

    suspend fun getSyriNix(): Result2<List<ImportantDate>>

    fun observeChanges(): Flow<ImportantDateChange>

    suspend fun addImportantDate(
        newImportantDate: NewImportantDate
    ): Result2<Unit>

    suspend fun deleteImportantDate(id: String): Result2<Unit>
}
