package ru.dalvoza.domain.auth

import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableRefCount
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import ru.dalvoza.core.rx.SingleCacheSuccess
import ru.dalvoza.domain.Result2

/**
 * Contract for the session, profile, cart and favorites storage used by the login flows.
 */
interface AuthDataSource {

    /**
     * A suspend call, unlike the Rx-based members, so callers need a coroutine.
     */
    suspend fun fetchCurrentUser(): Result2

    fun loadUserData(): SingleFromCallable<*>

    fun getCustomerId(): Single<String>

    fun fetchCustomer(login: String, token: String?): SingleResumeNext<*>

    fun authenticate(login: String, token: String): SingleResumeNext<*>

    fun isLoggedIn(): Boolean

    /**
     * Takes the user id so that only that user's session is cleared.
     */
    fun clearUserSession(userId: String): io.reactivex.internal.operators.completable.d_2

    fun saveProfile(region: Region?): io.reactivex.internal.operators.completable.i_2

    fun loadSessionToken(userId: String, token: String): Single<AuthTokenSession>

    /**
     * A null userId is allowed, and persist decides whether the session is saved.
     */
    fun saveUserSession(userId: String?, persist: Boolean): io.reactivex.internal.operators.completable.d_2

    fun loadProfile(): SingleFromCallable<*>

    fun loadCart(): SingleFromCallable<*>

    fun loadFavorites(): SingleFromCallable<*>

    fun getCache(): SingleCacheSuccess<*>

    /**
     * The loggedIn argument is passed into the login state stream.
     */
    fun observeLoginState(loggedIn: Boolean): ObservableSubscribeOn<*>

    fun observeAuthState(): ObservableObserveOn<*>

    fun observeCart(): ObservableRefCount<*>

    fun loadFavoritesFor(userId: String): SingleMap<*, *>

    fun getFavorites(): SingleMap<*, *>

    /**
     * Marks whether the local cart already matches the server.
     */
    fun setCartSynced(synced: Boolean): io.reactivex.internal.operators.completable.d_2
}
