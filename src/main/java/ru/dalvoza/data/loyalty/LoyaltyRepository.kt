/*
 * Maps the loyalty API's answers onto the bonus domain types. Date strings go through
 * parseDateTime and each bonus goes through toBonus. Every method makes one request inside
 * safeApiCall with the injected dispatchers, and nothing is kept between calls.
 */
package ru.dalvoza.data.loyalty

import app.wallet.parseDateTime
import app.wallet.toBonus
import bonus.Bonus
import bonus.BonusBalance
import bonus.BonusCard
import bonus.BonusRepository
import bonus.UpcomingBonus
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.domain.Result2

/**
 * Implements BonusRepository over LoyaltyApi; every call goes through safeApiCall, so failures come
 * back as Result2.Error.
 */
class LoyaltyRepository(
    private val dispatchers: CoroutineDispatchers,
    private val api: LoyaltyApi,
) : BonusRepository {

    /**
     * A missing cards list becomes empty, so BonusBalance never gets null cards.
     */
    override suspend fun getBalance(): Result2<BonusBalance> =
        safeApiCall(dispatchers) {
            val response = api.getBalance()
            BonusBalance(
                balance = response.balance,
                balanceUpdated = response.balanceUpdated.parseDateTime(),
                cards = response.cards.orEmpty().map { BonusCard(id = it.id, number = it.number, issued = it.issued) },
            )
        }

    /**
     * burnout and charge are mapped independently, so either may be null while the other is set.
     */
    override suspend fun getUpcomingBonuses(): Result2<UpcomingBonus> =
        safeApiCall(dispatchers) {
            val response = api.getUpcomingBonuses()
            UpcomingBonus(burnout = response.burnout?.toBonus(), charge = response.charge?.toBonus())
        }

    /** The loyalty store hands the page here (1, then 2 ...), [PAGE_SIZE] bonuses each. */
    override suspend fun getHistory(limit: Int): Result2<List<Bonus>> =
        safeApiCall(dispatchers) { api.getHistory(limit, PAGE_SIZE).results.map { it.toBonus() } }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
