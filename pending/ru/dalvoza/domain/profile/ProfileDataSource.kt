package ru.dalvoza.domain.profile

import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle
import io.reactivex.internal.operators.single.SingleSubscribeOn
import java.time.LocalDate
import ru.dalvoza.core.rx.SingleCacheSuccess
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import suggestions.NameSuggestion

interface ProfileDataSource {

    /**
     * Returns a nullable Unit; patronymic may be null while the phone is required.
     */
    fun updateName(name: String, surname: String, patronymic: String?, phone: String): Unit?

    fun saveProfile(firstName: String?, lastName: String?, patronymic: String?, dob: LocalDate?, gender: User.Gender?): io.reactivex.internal.operators.single.g_2<User>

    /**
     * A suspending call; failures come back inside Result2 rather than through an Rx stream.
     */
    suspend fun suggestNames(nameInput: String, type: PersonNameType): Result2<List<NameSuggestion>>

    fun refreshProfile(): io.reactivex.internal.operators.single.i_2<User>

    /**
     * Список комментариев
     *
     * @param page номер страницы
     * @param pageSize количество за раз
     */
    fun getComments(page: Int, pageSize: Int): io.reactivex.internal.operators.single.k_2<*, List<Comment>>

    /**
     * A snapshot that may hold null when no user is stored.
     */
    fun getUserSnapshot(): SingleSubscribeOn<User?>

    /**
     * Unlike getUserSnapshot, this falls back to another source when no user is stored.
     */
    fun getUserSingle(): MaybeSwitchIfEmptySingle<User>

    fun getUser(): User?

    fun observeUserChanges(): io.reactivex.internal.operators.observable.v_2<User?>

    /**
     * Backs GetCurrentUser.
     */
    fun getCachedUsers(): SingleCacheSuccess<User>

    fun saveUser(user: User)

    fun getUserEmailStream(): io.reactivex.internal.operators.maybe.e_2<User>

    /**
     * ChangeEmail proceeds only when this succeeds.
     */
    fun checkEmailAvailable(email: String): io.reactivex.internal.operators.single.g_2<Email>

    fun saveToken(token: String)

    /**
     * The timeout is given in seconds; ChangeEmail passes 300.
     */
    fun refreshCache(timeoutSeconds: Long): io.reactivex.internal.operators.single.i_2<User>

    fun clearCache(): io.reactivex.internal.operators.completable.d_2
}
