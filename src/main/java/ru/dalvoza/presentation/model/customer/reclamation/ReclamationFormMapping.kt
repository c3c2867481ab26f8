package ru.dalvoza.presentation.model.customer.reclamation

import app.reclamation2.ReclamationType
import app.reclamation2.toReclamationReasons
import ru.dalvoza.domain.order.reclamation.ReclamationOptions
import app.reclamation2.ReclamationOptions as ReclamationFormView

/**
 * The reclamation form as the screens carry it: the refund card the server keeps for the order
 * (the domain form's id) becomes the comment, each reason group a type with its reasons.
 */
fun ReclamationOptions.asView(): ReclamationFormView = ReclamationFormView(
    comment = id,
    reclamationTypes = reclamationTypes.map { ReclamationType(it.id, it.name, it.reasons.toReclamationReasons()) },
    refundTypes = refundTypes,
)
