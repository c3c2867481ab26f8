/*
 * Converts a paged reclamation response into a Page of domain reclamations. Each reclamation goes
 * through toReclamation, and the count is carried over unchanged from the response.
 */
package ru.dalvoza.data.order

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.order.reclamation.Reclamation

@Suppress("FunctionName")
internal object OrderRepositoryGetReclamationsClosure :
    (PagedResponse<ReclamationResponse>) -> Page<Reclamation> {

    override fun invoke(response: PagedResponse<ReclamationResponse>): Page<Reclamation> {
        val reclamations = response.results.map { toReclamation(it) }
        return Page(reclamations, response.count)
    }
}
