package app.config.remote

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The signed-in session kept in the app's preferences: the token that requests carry and the
 * customer id. changes emits on every sign-in or sign-out; unauthorizedEvents on every 401 answer.
 */
class AuthHolder(val preferences: SharedPreferences) {

    private val changesSubject = BehaviorSubject.createDefault(Unit)

    val changes: Observable<Unit> = changesSubject.hide()

    val unauthorizedEvents: PublishSubject<Unit> = PublishSubject.create()

    val token: String?
        get() = preferences.getString(KEY_TOKEN, null)?.takeIf { it.isNotEmpty() }

    val customerId: String?
        get() = preferences.getString(KEY_CUSTOMER_ID, null)

    fun setToken(token: String?) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
        changesSubject.onNext(Unit)
    }

    fun setCustomerId(customerId: String?) {
        preferences.edit().putString(KEY_CUSTOMER_ID, customerId).apply()
        changesSubject.onNext(Unit)
    }

    fun clear() {
        preferences.edit().remove(KEY_TOKEN).remove(KEY_CUSTOMER_ID).apply()
        changesSubject.onNext(Unit)
    }

    companion object {
        const val KEY_TOKEN = "ru.dalvoza.TOKEN"
        const val KEY_CUSTOMER_ID = "ru.dalvoza.CUSTOMER_ID"
    }
}
