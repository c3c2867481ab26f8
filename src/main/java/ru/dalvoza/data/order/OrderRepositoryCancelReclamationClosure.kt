/*
 * Maps the reclamation response of a cancel call to a domain Reclamation with the shared
 * toReclamation converter.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.reclamation.Reclamation

@Suppress("FunctionName")
internal object OrderRepositoryCancelReclamationClosure : (ReclamationResponse) -> Reclamation {

    override fun invoke(response: ReclamationResponse): Reclamation {
        return toReclamation(response)
    }

}
