package ru.dalvoza.domain.profile

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDate
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.profile.employee.NavigationGroup
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.dalvoza.domain.profile.suggestions.NameSuggestion

interface ProfileDataSource {

    /**
     * Returns a nullable Unit; patronymic may be null while the phone is required.
     */
    fun updateName(name: String, surname: String, patronymic: String?, phone: String): Unit?

    fun saveProfile(firstName: String?, lastName: String?, patronymic: String?, dob: LocalDate?, gender: User.Gender?): Single<User>

    /**
     * A suspending call; failures come back inside Result2 rather than through an Rx stream.
     */
    suspend fun suggestNames(nameInput: String, type: PersonNameType): Result2<List<NameSuggestion>>

    fun refreshProfile(): Single<User>

    /**
     * The menu of the customer profile screen (the server's "profile" navigation group).
     */
    fun getCustomerProfileNavGroup(): Single<NavigationGroup>

    /**
     * Список комментариев
     *
     * @param page номер страницы
     * @param pageSize количество за раз
     */
    fun getComments(page: Int, pageSize: Int): Single<List<Comment>>

    /**
     * A snapshot that may hold null when no user is stored.
     */
    fun getUserSnapshot(): Single<User?>

    /**
     * Unlike getUserSnapshot, this falls back to another source when no user is stored.
     */
    fun getUserSingle(): Single<User>

    fun getUser(): User?

    fun observeUserChanges(): Observable<User?>

    /**
     * Backs GetCurrentUser.
     */
    fun getCachedUsers(): Single<User>

    fun saveUser(user: User)

    fun getUserEmailStream(): Maybe<User>

    /**
     * ChangeEmail proceeds only when this succeeds.
     */
    fun checkEmailAvailable(email: String): Single<Email>

    fun saveToken(token: String)

    /**
     * The timeout is given in seconds; ChangeEmail passes 300.
     */
    fun refreshCache(timeoutSeconds: Long): Single<UserId>

    /** Seconds left before another email change may be asked for (0 when none is pending). */
    fun getChangeEmailTimeout(): Single<UserId>

    fun clearCache(): Completable
}
