/*
 * Keeps two preference keys behind a change stream: setToken and clear edit the preferences and
 * then emit on changesSubject, so an observer that re-reads the getters sees the new value, since
 * apply updates the in-memory preferences at once.
 */
package app.config.remote

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The signed-in session kept in the app's preferences: the token that requests carry and the
 * signed-in user's id (ProfileRepository.saveToken keeps it under [KEY_CUSTOMER_ID]). changes emits on every sign-in or sign-out; unauthorizedEvents on every 401 answer.
 */
class AuthHolder(val preferences: SharedPreferences) {

    /**
     * Seeded with Unit, so each new subscriber gets one emission at once and can read the current
     * session straight away.
     */
    private val changesSubject = BehaviorSubject.createDefault(Unit)

    val changes: Observable<Unit> = changesSubject.hide()

    val unauthorizedEvents: PublishSubject<Unit> = PublishSubject.create()

    /**
     * An empty stored string reads as null, the same as no token.
     */
    val token: String?
        get() = preferences.getString(KEY_TOKEN, null)?.takeIf { it.isNotEmpty() }

    val customerId: String?
        get() = preferences.getString(KEY_CUSTOMER_ID, null)

    fun setToken(token: String?) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
        changesSubject.onNext(Unit)
    }

    /**
     * The signed-in session: AuthRepository.saveUserSession hands the token that the server gave
     * (the sign-in flows pass it so), which requests then carry.
     */
    fun setCustomerId(customerId: String?) = setToken(customerId)

    fun clear() {
        preferences.edit().remove(KEY_TOKEN).remove(KEY_CUSTOMER_ID).apply()
        changesSubject.onNext(Unit)
    }

    companion object {
        const val KEY_TOKEN = "ru.dalvoza.TOKEN"
        const val KEY_CUSTOMER_ID = "ru.dalvoza.CUSTOMER_ID"
    }
}
