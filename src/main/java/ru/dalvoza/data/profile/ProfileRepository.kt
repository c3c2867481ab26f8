/*
 * Serves the customer profile from three places: requests prepared through Network, the stored
 * user JSON under KEY_USER, and a five-minute cache whose freshness lives in userCache.
 * refreshProfile fetches the user, stores the answer and zeroes the cache timestamp. saveUser and
 * clearCache rewrite or drop the stored JSON and then signal userUpdates, which observeUserChanges
 * re-reads on. Most reads return the stored copy without a request, and getUserSingle fetches only
 * when nothing is stored.
 */
package ru.dalvoza.data.profile

import ru.dalvoza.domain.profile.employee.NavigationGroup
import android.content.SharedPreferences
import app.config.remote.AuthHolder
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.core.rx.SingleCacheSuccess
import ru.dalvoza.data.catalog.FavoritesCache
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.ServerException
import ru.dalvoza.domain.profile.Comment
import ru.dalvoza.domain.profile.Email
import ru.dalvoza.domain.profile.EmailAlreadyUsedException
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.profile.UserId
import ru.dalvoza.domain.profile.suggestions.NameSuggestion
import ru.dalvoza.domain.profile.suggestions.PersonGender
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import serialization.JsonSerializer

/**
 * The customer's profile: fetched from the backend (ProfileApi), kept as the backend's JSON in the
 * preferences, and handed out as the domain User.
 */
internal class ProfileRepository(
    private val dispatchers: CoroutineDispatchers,
    internal val network: Network,
    internal val profileApi: ProfileApi,
    internal val favoritesCache: FavoritesCache,
    internal val sharedPreferences: SharedPreferences,
    private val jsonSerializer: JsonSerializer,
    private val schedulers: RxSchedulers
) : ProfileDataSource {

    /** Emits after every change of the stored user. */
    internal val userUpdates: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Serves as cachedUser's Expiry. clearCache and refreshProfile zero its timestamp so that the
     * next cached read fetches again.
     */
    internal val userCache = UserCache()

    /**
     * Single.defer calls refreshProfile only when the cache subscribes, so building this field
     * makes no request.
     */
    private val cachedUser = SingleCacheSuccess(Single.defer { refreshProfile() }, userCache)

    /** When the stored user was last fetched; 0 makes the next getCachedUsers fetch again. */
    internal class UserCache : SingleCacheSuccess.Expiry {
        // The AtomicLong lets markFresh, isExpired and the resets read and write the timestamp
        // without locking.
        val timestamp = AtomicLong(0L)

        override fun markFresh() = timestamp.set(System.currentTimeMillis())

        // With CACHE_LIFETIME_MS at 300000, a fetch marked fresh at time t counts as expired from
        // t + 300001 on. At exactly t + 300000 it is not expired, because the test is strict. A
        // timestamp of 0 always counts as expired.
        override fun isExpired() = System.currentTimeMillis() - timestamp.get() > CACHE_LIFETIME_MS
    }

    override fun getCustomerProfileNavGroup(): Single<NavigationGroup> =
        network.prepareRequest(profileApi.fetchNavigationGroups()).map(ProfileRepositoryGetCustomerProfileNavGroupClosure)

    /**
     * The steps run in order: the first doOnSuccess closure, then storing the raw answer, then
     * mapping to User. Storing here does not signal userUpdates; only saveUser and clearCache do.
     */
    override fun refreshProfile(): Single<User> =
        network.prepareRequest(profileApi.fetchUser())
            .doOnSuccess(ProfileRepositorySaveFavoritesClosure(this))
            .doOnSuccess { saveUserResponse(it) }
            .map(ProfileRepositorySetUserDataClosure2)
            // The cached user is fetched again on its next read (its own fetch marks it fresh), so it holds the new one.
            .doOnSuccess { userCache.timestamp.set(0L) }
            .subscribeOn(schedulers.io())

    /**
     * fromCallable turns any exception thrown while building the request, the cast included, into
     * the Single's error. The subscribeOn at the end puts every step on the io scheduler.
     */
    override fun saveProfile(
        firstName: String?,
        lastName: String?,
        patronymic: String?,
        dob: LocalDate?,
        gender: User.Gender?
    ): Single<User> =
        Single.fromCallable { UserProfileCallable(firstName, lastName, patronymic, dob, gender).call() as UserUpdateRequest }
            .flatMap(ProfileRepositorySetUserDataClosure(this))
            .map(ProfileRepositorySetUserDataClosure2)
            .doOnSuccess(ProfileRepositorySetUserDataClosure3(this))
            .doOnSuccess(ProfileRepositorySetUserDataClosure4(this))
            .subscribeOn(schedulers.io())

    /**
     * Returns null and saves nothing when no user is stored. Otherwise it saves through saveUser,
     * which signals userUpdates. A null patronymic is stored as an empty middle name.
     */
    override fun updateName(name: String, surname: String, patronymic: String?, phone: String): Unit? =
        getUser()?.let {
            saveUser(it.copy(firstName = name, lastName = surname, middleName = patronymic.orEmpty(), phone = phone))
        }

    /**
     * Only the requested part is asked for, and items lacking that part are dropped. Kept items
     * carry all three parts, with missing ones as empty strings. Gender matches a PersonGender
     * name regardless of case, and is null otherwise. Example: type SURNAME with an item whose
     * surname is null gives no suggestion.
     */
    override suspend fun suggestNames(nameInput: String, type: PersonNameType): Result2<List<NameSuggestion>> =
        safeApiCall(dispatchers) {
            val part = when (type) {
                PersonNameType.NAME -> "NAME"
                PersonNameType.SURNAME -> "SURNAME"
                PersonNameType.PATRONYMIC -> "PATRONYMIC"
            }
            profileApi.suggestName(SuggestNameRequest(listOf(part), nameInput)).mapNotNull {
                val parts = it.item
                val value = when (type) {
                    PersonNameType.NAME -> parts.name
                    PersonNameType.SURNAME -> parts.surname
                    PersonNameType.PATRONYMIC -> parts.patronymic
                }
                value?.let {
                    NameSuggestion(
                        parts.name.orEmpty(), parts.surname.orEmpty(), parts.patronymic.orEmpty(),
                        PersonGender.values().find { gender -> gender.name == parts.gender?.uppercase() }
                    )
                }
            }
        }

    /**
     * Both paging values go to the API as given, and only the items of the mapped answer are
     * returned.
     */
    override fun getComments(page: Int, pageSize: Int): Single<List<Comment>> =
        network.prepareRequest(profileApi.fetchBalanceActions(page, pageSize))
            .map(ProfileRepositoryGetBonusActionsClosure)
            .map { it.items }

    override fun getUserSnapshot(): Single<User?> = Single.fromCallable { getUser() }

    /**
     * Maybe.fromCallable completes empty when getUser returns null, so the request runs only when
     * nothing is stored. A stored user is returned as it is, however old.
     */
    override fun getUserSingle(): Single<User> =
        Maybe.fromCallable<User> { getUser() }.switchIfEmpty(refreshProfile())

    /**
     * Reads and parses the stored JSON on the calling thread each time. The result is null when
     * nothing is stored.
     */
    override fun getUser(): User? =
        sharedPreferences.getString(KEY_USER, null)
            ?.let { jsonSerializer.fromJson(it, ProfileRepositoryGetSavedUserSyncInlinedFromJsonClosure()) }
            ?.toUser()

    /**
     * startWith gives one read at subscription and then one read per signal. When no user is
     * stored the read emits nothing, so subscribers never receive null.
     */
    override fun observeUserChanges(): Observable<User?> =
        userUpdates.startWith(Unit).flatMapMaybe { Maybe.fromCallable<User> { getUser() } }

    /**
     * Returns the same instance on every call, so all callers share one cache.
     */
    override fun getCachedUsers(): SingleCacheSuccess<User> = cachedUser

    /**
     * The write comes before the signal. SharedPreferences.apply updates the in-memory values at
     * once, so subscribers that re-read see the new user.
     */
    override fun saveUser(user: User) {
        saveUserResponse(user.toUserResponse())
        userUpdates.onNext(Unit)
    }

    /**
     * Empty when no user is stored, or when the user has neither an email nor a pending email.
     */
    override fun getUserEmailStream(): Maybe<User> =
        Maybe.fromCallable<User> { getUser() }.filter { it.email.isNotEmpty() || it.pendingEmail != null }

    /**
     * When the answer has no email, the asked address is used instead. Any error other than
     * email_used on the email field passes through unchanged.
     */
    override fun checkEmailAvailable(email: String): Single<Email> =
        network.prepareRequest(profileApi.changeEmail(EmailChangeRequest(email)))
            .map { Email(it.email ?: email) }
            // The edit-profile screen answers a taken address with its own dialog (EmailAlreadyUsedException).
            .onErrorResumeNext { e: Throwable ->
                Single.error(if (e is ServerException && e.field == "email" && e.code == "email_used") EmailAlreadyUsedException(e.message.orEmpty()) else e)
            }

    /** Keeps the signed-in user's id: sign-in (AuthCustomerWithToken) hands the user id here, the token to AuthDataSource.saveUserSession. */
    override fun saveToken(token: String) {
        sharedPreferences.edit().putString(AuthHolder.KEY_CUSTOMER_ID, token).apply()
    }

    /**
     * ChangeEmailTimeoutCallable runs first. Its value is passed on only after refreshProfile
     * succeeds, and a failed fetch fails the whole Single.
     */
    override fun refreshCache(timeoutSeconds: Long): Single<UserId> =
        Single.fromCallable(ChangeEmailTimeoutCallable(timeoutSeconds, this))
            .flatMap { timeout -> refreshProfile().map { timeout } }

    override fun getChangeEmailTimeout(): Single<UserId> = Single.fromCallable {
        // The stored deadline minus now, clamped at zero; toSeconds truncates (5500 ms gives 5).
        val remaining = maxOf(0L, sharedPreferences.getLong("ru.dalvoza.CHANGE_EMAIL_TIMEOUT", 0L) - System.currentTimeMillis())
        UserId(TimeUnit.MILLISECONDS.toSeconds(remaining))
    }

    /**
     * Only the user JSON is removed; the customer id and the change-email deadline stay. Zeroing
     * the timestamp makes the next cached read fetch again.
     */
    override fun clearCache(): Completable = Completable.fromAction {
        sharedPreferences.edit().remove(KEY_USER).apply()
        userCache.timestamp.set(0L)
        userUpdates.onNext(Unit)
    }

    private fun saveUserResponse(response: UserResponse) {
        // apply writes to disk in the background, but getUser sees the new JSON at once.
        val json = jsonSerializer.serialize(response, ProfileRepositorySaveUserLambdaInlinedToJsonClosure6x1())
        sharedPreferences.edit().putString(KEY_USER, json).apply()
    }

    /**
     * balanceUpdateDate and products are set to null. A user saved this way therefore replaces a
     * fetched answer with one that lacks those fields. birthday is written as LocalDate's ISO
     * text.
     */
    private fun User.toUserResponse() = UserResponse(
        id = id,
        gender = gender.name,
        firstName = firstName,
        middleName = middleName,
        lastName = lastName,
        phone = phone,
        email = email,
        pendingEmail = pendingEmail,
        birthday = birthday?.toString(),
        balance = balance.toString(),
        balanceUpdateDate = null,
        products = null
    )

    private companion object {
        const val KEY_USER = "ru.dalvoza.USER"
        // Five minutes, which is 300000 ms.
        val CACHE_LIFETIME_MS = TimeUnit.MINUTES.toMillis(5)
    }
}
