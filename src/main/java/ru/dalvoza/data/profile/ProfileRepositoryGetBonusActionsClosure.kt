/*
 * Turns one backend page of balance actions into a domain Page of Comment that keeps the backend
 * total count.
 */
package ru.dalvoza.data.profile

import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.profile.Comment

internal object ProfileRepositoryGetBonusActionsClosure : (PagedResponse<BalanceActionResponse>) -> Page<Comment> {
    override fun invoke(backendPage: PagedResponse<BalanceActionResponse>): Page<Comment> {
        return Page(
            backendPage.results.map {
                // A missing or non-numeric amount becomes 0, a missing comment becomes an empty
                // string and a missing date becomes the current time; an unparsable date throws.
                Comment(
                    it.amount?.toIntOrNull() ?: 0,
                    it.comment ?: "",
                    it.date?.let { OffsetDateTime.parse(it).toLocalDateTime() } ?: LocalDateTime.now()
                )
            },
            backendPage.count)
    }
}
