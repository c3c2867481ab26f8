/*
 * Named, identified group of ReasonEntry items, exposed through a read-only List.
 */
package app.order2

class ReclamationReasonGroup(
        val id: String,
        name: String,
        reasons: ArrayList<ReasonEntry>
) {
    val reasons: List<ReasonEntry> = reasons
    val name: String = name
}
