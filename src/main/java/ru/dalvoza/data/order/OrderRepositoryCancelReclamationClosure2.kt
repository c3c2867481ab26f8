/*
 * After a reclamation is cancelled, pushes a new ReclamationRequest built with no arguments into
 * the repository subject; the reclamation value itself is not passed on.
 */
package ru.dalvoza.data.order

import app.order2.ReclamationRequest
import ru.dalvoza.domain.order.reclamation.Reclamation

internal class OrderRepositoryCancelReclamationClosure2(private val repository: OrderRepository) :
    (Reclamation) -> Unit {

    override fun invoke(reclamation: Reclamation) {
        repository.subject.onNext(ReclamationRequest())
    }
}
