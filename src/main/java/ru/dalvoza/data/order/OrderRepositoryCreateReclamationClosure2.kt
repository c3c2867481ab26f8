/*
 * On a successful reclamation creation, emits a ReclamationRequest carrying the new reclamation
 * into the repository subject; a Failure emits nothing.
 */
package ru.dalvoza.data.order

import app.order2.ReclamationRequest
import ru.dalvoza.domain.common.Outcome
import ru.dalvoza.domain.common.Outcome.Success
import ru.dalvoza.domain.order.reclamation.Reclamation

internal class OrderRepositoryCreateReclamationClosure2(private val repository: OrderRepository) :
    (Outcome<*>) -> Unit {

    override fun invoke(outcome: Outcome<*>) {
        if (outcome is Success<*>) {
            // The cast requires a Reclamation, such as the Success value that
            // OrderRepositoryCreateReclamationClosure produces.
            repository.subject.onNext(ReclamationRequest(outcome.value as Reclamation))
        }
    }
}
