/*
 * Implements AuthDataSource on top of stored preferences and remote AuthApi calls. Token, customer
 * id, company id and a cart-synced flag live in AuthHolder and CompanyHolder preferences, and the
 * selected region lives in RegionHolder. Requests go through network.prepareRequest and are mapped
 * into UserIdAndToken, TimeoutConfig or Region, with some server error codes turned into domain
 * exceptions. Two in-memory streams carry changes: regionSubject holds the latest region for
 * observers and is updated by saveProfile, while events signals session changes from
 * saveUserSession and logout when notify is true. Most methods return cold Rx sources, so nothing
 * runs until they are subscribed.
 */
package ru.dalvoza.data.auth

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import app.config.remote.AuthApi
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import app.config.remote.ConfirmationRequest
import app.config.remote.CustomerCodeRequest
import app.config.remote.PhoneLoginRequest
import app.config.remote.NetworkConfig
import app.config.remote.toAuthConfig
import app.config.remote.toGeoRegion

import appinfo.ApplicationInfo

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx2.asObservable

import nl.normalizePhone

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.core.rx.cacheSuccess
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.ServerException
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.IncorrectAuthCodeException
import ru.dalvoza.core.rx.SingleCacheSuccess
import ru.dalvoza.domain.auth.AuthConfiguration
import ru.dalvoza.domain.auth.TimeoutConfig
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.auth.RegionHolder2
import ru.dalvoza.domain.auth.RegionNotSelectException
import ru.dalvoza.domain.auth.UserIdAndToken

internal class AuthRepository(
	private val applicationInfo: ApplicationInfo,
	private val authHolder: AuthHolder,
	private val regionHolder: RegionHolder,
	private val serverUrlHolder: NetworkConfig,
	private val companyHolder: CompanyHolder,
	private val network: Network,
	private val authApi: AuthApi,
	private val networkSettings: NetworkSettings,
	private val schedulers: RxSchedulers,
	private val appInfo: ApplicationInfo
) : AuthDataSource {

	/**
	 * With replay 0, a collector that starts later never sees earlier signals. The one-slot buffer
	 * lets tryEmit succeed from a non-suspending action while one signal is pending; a further
	 * tryEmit while that slot is still full returns false and the signal is dropped.
	 */
	private val events = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
	/**
	 * share() multicasts one upstream subscription to all observeCart subscribers.
	 */
	private val sharedObservable = authHolder.changes.share()
	private val regionSubject = BehaviorSubject.create<RegionHolder2>()

	init {
		// Seeding the subject means each new observer gets the stored region at once, even a null
		// one wrapped in RegionHolder2.
		regionSubject.onNext(RegionHolder2(regionHolder.getRegion()))
	}

	/**
	 * A missing or empty token both count as logged out.
	 */
	override fun isLoggedIn(): Boolean =
		!authHolder.preferences.getString("ru.dalvoza.TOKEN", null).isNullOrEmpty()

	// Skipping one item drops the value the subject currently holds
	override fun observeLoginState(skipCurrent: Boolean): Observable<RegionHolder2> {
		return regionSubject
			.skip(if (skipCurrent) 1L else 0L)
			.subscribeOn(schedulers.io())
	}

	override fun observeAuthState(): Observable<Unit> {
		return events.asObservable()
			.observeOn(schedulers.ui())
	}

	override fun observeCart(): Observable<Unit> = sharedObservable

	/**
	 * Only the stored server URL is replaced, and only when the Completable is subscribed.
	 */
	override fun clearUserSession(url: String): Completable {
		return Completable.fromAction {
			serverUrlHolder.setUrl(url)
		}
	}

	override fun saveUserSession(customerId: String?, notify: Boolean): Completable {
		return Completable.fromAction {
			authHolder.setCustomerId(customerId)
			if (notify) events.tryEmit(Unit)
		}
	}

	fun logout(notify: Boolean): Completable {
		return Completable.fromAction {
			authHolder.clear()
			if (notify) events.tryEmit(Unit)
		}
	}

	override fun getCache(): SingleCacheSuccess<AuthConfiguration> = run {
		// When no company id is stored, the fixed fallback id is used for the request.
		val companyId = companyHolder.preferences.getString("ru.dalvoza.COMPANY", null) ?: run {
			applicationInfo.getFlavor()
			"3e6efe10-defd-4983-94a1-c5a4d3cb3689"
		}
		network.prepareRequest(authApi.getCompany(companyId))
			.map { it.toAuthConfig() }
			.subscribeOn(schedulers.io())
			.cacheSuccess()
	}

	/**
	 * Reads the stored region directly and reports its absence as a Result2.Error rather than
	 * throwing.
	 */
	override suspend fun fetchCurrentUser(): Result2<Region> {
		val region = regionHolder.getRegion()
		return if (region != null) {
			Result2.Success(region)
		} else {
			Result2.Error(RegionNotSelectException())
		}
	}

	override fun getCustomerId(): Single<String> {
		return network.prepareRequest(authApi.getAuthCode())
			.map { it.code }
			.subscribeOn(schedulers.io())
	}

	/**
	 * A missing token yields an empty string instead of an error.
	 */
	fun getToken(): Single<String> = Single.fromCallable {
		authHolder.preferences.getString("ru.dalvoza.TOKEN", null).orEmpty()
	}

	override fun loadUserData(): Single<String> = Single.fromCallable {
		serverUrlHolder.getUrl()
	}

	fun getCompanyId(): Single<String> = Single.fromCallable {
		companyHolder.preferences.getString("ru.dalvoza.COMPANY", null).orEmpty()
	}

	fun getBaseUrl(): Single<String> = Single.fromCallable {
		networkSettings.baseUrl
	}

	override fun saveProfile(region: Region?): Completable {
		return Completable.fromAction {
			regionHolder.setRegion(region)
		}.doOnComplete {
			// doOnComplete runs only after setRegion returns normally, so a failed write never
			// reaches observers; a null region is still pushed as RegionHolder2(null).
			regionSubject.onNext(RegionHolder2(region))
		}
	}

	override fun authenticate(
		customerId: String,
		code: String
	): Single<UserIdAndToken> {
		return network.prepareRequest(authApi.authByCustomerIdAndCode(CustomerCodeRequest(customerId, code)))
			.map { UserIdAndToken(it.userId, it.token) }
			.onErrorResumeNext {
				// The server code "code" marks a wrong confirmation code and becomes
				// IncorrectAuthCodeException; every other error passes through unchanged.
				if (it is ServerException && it.code == "code") {
					Single.error(IncorrectAuthCodeException())
				} else {
					Single.error(it)
				}
			}
	}

	override fun getFavorites(): Single<List<Region>> {
		return network.prepareRequest(authApi.getRegions())
			.map { list -> list.map { it.toGeoRegion() } }
	}

	override fun fetchCustomer(
		phone: String,
		code: String?
	): Single<UserIdAndToken> {
		// The phone is normalized and a null code is sent as an empty string. The request runs on
		// the io scheduler and delivers its result on the ui scheduler.
		return network
			.prepareRequest(authApi.confirmAuthCode(ConfirmationRequest(normalizePhone(phone), code.orEmpty())))
			.map { UserIdAndToken(it.userId, it.token) }
			.onErrorResumeNext {
				if (it is ServerException && it.code == "code") {
					Single.error(IncorrectAuthCodeException())
				} else {
					Single.error(it)
				}
			}
			.subscribeOn(schedulers.io())
			.observeOn(schedulers.ui())
	}

	override fun loadFavoritesFor(regionId: String): Single<Region> {
		return network.prepareRequest(authApi.getRegion(regionId))
			.map { it.toGeoRegion() }
	}

	override fun loadSessionToken(
		phone: String,
		salt: String
	): Single<TimeoutConfig> {
		appInfo.applicationType
		val request = PhoneLoginRequest(normalizePhone(phone), salt)
		// On success the server's nextTry value becomes the TimeoutConfig directly.
		return network.prepareRequest(authApi.requestAuthCode(request))
			.map { TimeoutConfig(it.nextTry) }
			.onErrorResumeNext {
				// A rate-limit error turns into a successful NextTryResponse. For example, message
				// "60" gives TimeoutConfig(60). A missing or non-numeric message keeps the
				// original error.
				if (it is ServerException && it.code == "next_try_after") {
					// The server puts the delay before the next attempt into the message
					val delay = it.message?.toLongOrNull() ?: return@onErrorResumeNext Single.error(it)

					Single.just(TimeoutConfig(delay))
				} else {
					Single.error(it)
				}
			}
	}

	override fun loadProfile(): Single<Boolean> = Single.fromCallable { isLoggedIn() }

	override fun loadCart(): Single<Boolean> = Single.fromCallable {
		// Returns false when the flag has never been written.
		authHolder.preferences.getBoolean(KEY_CART_SYNCED, false)
	}

	override fun setCartSynced(synced: Boolean): Completable = Completable.fromAction {
		// apply() updates the in-memory preferences at once and writes to disk asynchronously, so
		// a following loadCart already sees the new value.
		authHolder.preferences.edit().putBoolean(KEY_CART_SYNCED, synced).apply()
	}

	override fun loadFavorites(): Single<Region> = Single.fromCallable {
		// Throwing inside fromCallable makes the Single fail with RegionNotSelectException when no
		// region is stored.
		regionHolder.getRegion() ?: throw RegionNotSelectException()
	}

	private companion object {
		const val KEY_CART_SYNCED = "ru.dalvoza.CART_SYNCED"
	}
}
