/*
 * Suspending source of the bonus balance, upcoming bonuses and limited history, each wrapped in
 * Result2.
 */
package bonus

import ru.dalvoza.domain.Result2

interface BonusRepository {
    suspend fun getBalance(): Result2<BonusBalance>
    suspend fun getUpcomingBonuses(): Result2<UpcomingBonus>
    suspend fun getHistory(limit: Int): Result2<List<Bonus>>
}
