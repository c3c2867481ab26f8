/*
 * Converts a reclamation-creation outcome: a Failure keeps only its code, retyped for Reclamation,
 * and a Success has its value converted by toReclamation.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.common.Outcome
import ru.dalvoza.domain.common.Outcome.Failure
import ru.dalvoza.domain.common.Outcome.Success
import ru.dalvoza.domain.order.reclamation.Reclamation

@Suppress("FunctionName")
internal object OrderRepositoryCreateReclamationClosure : (Outcome<*>) -> Outcome<*> {

    /**
     * The Success value must be a ReclamationResponse; any other type fails the cast.
     */
    override fun invoke(outcome: Outcome<*>) = when (outcome) {
        is Failure<*> -> Failure<Reclamation>(outcome.code)
        is Success<*> -> Success(toReclamation(outcome.value as ReclamationResponse))
    }

}
