/*
 * Drives the loyalty bonus store built by LoyaltyStoreFactory through its first load, its paging,
 * and a failed load followed by a retry. The bonus repository answers fixed values, and a
 * reflective proxy of AuthDataSource supplies the auth configuration that carries the loyalty
 * settings. configurationFails switches that proxy between throwing and answering, and pages
 * records the argument of every history request, so a test can see which pages were fetched. Each
 * test creates its store and then drains the main looper before it reads the state, so the
 * launched work has finished.
 */
package ru.dalvoza.domain

import android.os.Looper
import bonus.Bonus
import bonus.BonusBalance
import bonus.BonusRepository
import bonus.BonusStatus
import bonus.UpcomingBonus
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.cacheSuccess
import ru.dalvoza.domain.LoyaltyBonusStore.BonusIntent
import ru.dalvoza.domain.LoyaltyBonusStore.BonusState
import ru.dalvoza.domain.auth.AppSettings
import ru.dalvoza.domain.auth.AuthConfiguration
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.ContactInfo
import ru.dalvoza.domain.auth.LoyaltyProgramSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoyaltyBonusStoreTest {

    /**
     * ReadyState.loyaltySettings is compared by equality with this value, which shows the store
     * took it from the auth configuration.
     */
    private val loyalty = LoyaltyProgramSettings("https://about", "https://terms")
    private var configurationFails = false
    private val pages = mutableListOf<Int>()

    private fun bonus(id: String) = Bonus(id, null, "b$id", "", BigDecimal.TEN, BonusStatus.Charge, null, null)

    private val bonuses = object : BonusRepository {
        override suspend fun getBalance() = Result2.Success(BonusBalance("150", null, emptyList()))
        override suspend fun getUpcomingBonuses() = Result2.Success(UpcomingBonus(null, bonus("up")))
        // Records the argument and answers a single bonus with the id "p" plus that argument. The
        // store passes 1 for the first load and 2 for the next, giving "p1" and then "p2".
        override suspend fun getHistory(limit: Int): Result2<List<Bonus>> {
            pages += limit
            return Result2.Success(listOf(bonus("p$limit")))
        }
    }

    /**
     * Only getCache may be called; any other method fails the check with the method's name as the
     * message. When configurationFails is set, the call throws directly instead of returning a
     * failed Single, and the test expects that exception's message to reach ErrorState.
     */
    private val auth = Proxy.newProxyInstance(AuthDataSource::class.java.classLoader, arrayOf(AuthDataSource::class.java)) { _, method, _ ->
        check(method.name == "getCache") { method.name }
        if (configurationFails) throw IllegalStateException("no configuration")
        // ContactInfo is created through its only 16-parameter constructor, with every argument an
        // empty string; single throws if the class has no such constructor or more than one.
        val contacts = ContactInfo::class.java.constructors.single { it.parameterCount == 16 }.newInstance(*Array(16) { "" }) as ContactInfo
        Single.just(AuthConfiguration(contacts, "", 0, AppSettings("", "", "", "", "", loyalty, true, emptySet()))).cacheSuccess()
    } as AuthDataSource

    private fun store() = LoyaltyStoreFactoryCreateClosure(LoyaltyStoreFactory(bonuses, auth, DefaultStoreFactory()))

    /**
     * Runs everything already queued on the main looper, without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun storeLoadsTheFirstPageAndLoadMoreAppendsTheNext() {
        val store = store()
        idle()
        val ready = store.state as BonusState.ReadyState
        assertEquals(listOf("p1"), ready.bonuses.map { it.id })
        assertEquals("150" to loyalty, ready.bonusBalance.balance to ready.loyaltySettings)
        assertEquals("up", ready.upcomingBonus?.charge?.id)

        // Passing the current page, 1, makes the store fetch page 2 and append it. Traced: bonuses
        // go from [p1] to [p1, p2], page becomes 2, and pages becomes [1, 2].
        store.accept(BonusIntent.LoadMoreBonusesIntent(ready.page))
        idle()
        val more = store.state as BonusState.ReadyState
        assertEquals(2 to listOf("p1", "p2"), more.page to more.bonuses.map { it.id })
        assertEquals(listOf(1, 2), pages)
    }

    @Test
    fun failedLoadGivesTheErrorAndRetryLoadsAgain() {
        configurationFails = true
        val store = store()
        idle()
        // The configuration fails before any history request, so the error keeps LoadingState as
        // its previous state and pages stays empty.
        val error = store.state as BonusState.ErrorState
        assertEquals("no configuration", error.error.message)
        assertEquals(BonusState.LoadingState, error.previousState)
        assertTrue(pages.isEmpty())

        // A load-more intent sent while the store is in ErrorState leaves it in ErrorState.
        store.accept(BonusIntent.LoadMoreBonusesIntent(1))
        idle()
        assertTrue(store.state is BonusState.ErrorState)

        // Once configuration succeeds again, the retry intent repeats the first load and reaches
        // ReadyState with [p1].
        configurationFails = false
        store.accept(BonusIntent.RetryBonusesIntent)
        idle()
        assertEquals(listOf("p1"), (store.state as BonusState.ReadyState).bonuses.map { it.id })
    }
}
