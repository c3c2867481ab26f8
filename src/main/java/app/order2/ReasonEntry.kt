package app.order2

/**
 * One reason a customer can give for a reclamation.
 */
data class ReasonEntry(
    val id: String,
    val name: String,
)
