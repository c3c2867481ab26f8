/*
 * Pairs a burnout bonus with a charge bonus; either may be null.
 */
package bonus

data class UpcomingBonus(
    val burnout: Bonus?,
    val charge: Bonus?,
)
