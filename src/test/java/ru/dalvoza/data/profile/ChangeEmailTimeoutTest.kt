/*
 * Checks the change-email countdown kept in the "profile" shared preferences.
 * ChangeEmailTimeoutCallable stores a deadline, and GetUserProfile reads it back as the seconds
 * still left, carried in its result's id. Both go through one ProfileRepository built on those
 * same preferences, so a deadline written straight into them is seen by the next read.
 */
package ru.dalvoza.data.profile

import android.app.Application
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.catalog.FavoritesCache
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.profile.GetUserProfile
import serialization.JsonSerializer

/** The edit profile screen's change-email timer: seconds left before another change may be asked for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangeEmailTimeoutTest {
    private val backend = ShopBackend()
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE)
    private val repository = ProfileRepository(
        CoroutineDispatchers(), Network(context, JsonSerializer()), backend.retrofit.create(ProfileApi::class.java),
        FavoritesCache(), preferences, JsonSerializer(), RxSchedulers(),
    )
    private val timeout = GetUserProfile(repository)

    @After
    fun stop() = backend.stop()

    /**
     * Runs the use case synchronously; the id of its result is the number of whole seconds left.
     */
    private fun secondsLeft() = timeout.execute(SharedInstanceHolder).blockingGet().id

    @Test
    fun timeoutCountsDownFromTheStoredDeadlineAndStopsAtZero() {
        // Nothing is stored yet, so the count is 0.
        assertEquals(0L, secondsLeft())

        // what ChangeEmail's refreshCache stores after a change request: the deadline 300 s ahead
        assertEquals(300L, ChangeEmailTimeoutCallable(300, repository).call().id)
        // 299 is allowed because up to a second may pass between storing the deadline and reading
        // it back.
        assertTrue(secondsLeft() in 299L..300L)

        // A deadline 5 s in the past must read as 0, not -5. commit() writes synchronously, so the
        // following read already sees the new value.
        preferences.edit().putLong("ru.dalvoza.CHANGE_EMAIL_TIMEOUT", System.currentTimeMillis() - 5_000).commit()
        assertEquals(0L, secondsLeft())
    }
}
