/*
 * Closed set of bonus statuses, so when expressions over it can be exhaustive.
 */
package bonus

sealed interface BonusStatus {
    data object WriteOff : BonusStatus
    data object Charge : BonusStatus
    data object Burnout : BonusStatus
    data object Unknown : BonusStatus
}
