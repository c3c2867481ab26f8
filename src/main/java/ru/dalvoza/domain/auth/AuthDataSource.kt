/*
 * Contract for the auth layer's data access, mixing one suspending call, a synchronous Boolean
 * check and RxJava Single, Completable and Observable members, so callers must use the matching
 * style per member.
 */
package ru.dalvoza.domain.auth

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.core.rx.SingleCacheSuccess
import ru.dalvoza.domain.Result2

interface AuthDataSource {

    /**
     * The only suspending member: it must be called from a coroutine, unlike the Rx members, which
     * do nothing until subscribed.
     */
    suspend fun fetchCurrentUser(): Result2<Region>

    fun loadUserData(): Single<String>

    fun getCustomerId(): Single<String>

    /**
     * token may be null here, while authenticate requires a non-null one.
     */
    fun fetchCustomer(login: String, token: String?): Single<UserIdAndToken>

    fun authenticate(login: String, token: String): Single<UserIdAndToken>

    /**
     * Synchronous, and the only member that returns a plain value rather than a stream or a
     * suspension.
     */
    fun isLoggedIn(): Boolean

    fun clearUserSession(userId: String): Completable

    fun saveProfile(region: Region?): Completable

    fun loadSessionToken(userId: String, token: String): Single<TimeoutConfig>

    /**
     * userId may be null here, unlike clearUserSession and loadFavoritesFor.
     */
    fun saveUserSession(userId: String?, persist: Boolean): Completable

    fun loadProfile(): Single<Boolean>

    fun loadCart(): Single<Boolean>

    fun loadFavorites(): Single<Region>

    fun getCache(): SingleCacheSuccess<AuthConfiguration>

    fun observeLoginState(loggedIn: Boolean): Observable<RegionHolder2>

    fun observeAuthState(): Observable<Unit>

    fun observeCart(): Observable<Unit>

    fun loadFavoritesFor(userId: String): Single<Region>

    fun getFavorites(): Single<List<Region>>

    fun setCartSynced(synced: Boolean): Completable
}
