/*
 * Reads the stored assistant code from the repository's shared preferences and turns it into an
 * EmployeeChangeRecord, or returns null when no code is stored.
 */
package ru.dalvoza.data.order

import org.threeten.bp.OffsetDateTime
import ru.dalvoza.domain.order.EmployeeChangeRecord
import java.util.concurrent.Callable

internal class AssistantCodeCallable(
    private val repository: OrderRepository
) : Callable<EmployeeChangeRecord?> {
    override fun call(): EmployeeChangeRecord? {
        return repository.sharedPreferences
            .run {
                // When no change date is stored, the current time is used, so any stored code
                // yields a dated record.
                getString("ru.dalvoza.ASSISTANT_CODE", null)?.let {
                    EmployeeChangeRecord(
                        id = it, date = getString("ru.dalvoza.CODE_CHANGE_DATE", null)
                            ?.let(OffsetDateTime::parse)
                            ?: OffsetDateTime.now()
                    )
                }
            }
    }
}
