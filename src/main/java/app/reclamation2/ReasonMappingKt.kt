/*
 * Maps each ReasonEntry to a ReclamationReason by id and name, returning a mutable ArrayList.
 */
package app.reclamation2

import app.order2.ReasonEntry

fun List<ReasonEntry>.toReclamationReasons(): ArrayList<ReclamationReason> =
    ArrayList(map { ReclamationReason(it.id, it.name) })
