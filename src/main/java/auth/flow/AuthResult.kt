package auth.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.auth.AuthSession

/**
 * Описание результатов работы auth модуля. Эти результаты получает в себя listener подписанный на результаты.
 */
sealed interface AuthResult : Parcelable {

    /**
     * Результат, кот. вы получите в листенер при положительной авторизации.
     */
    @Parcelize
    data class Success(val authResult: AuthSession) : AuthResult

    /**
     * Пользователь просто закрыл экрна авторизации.
     */
    @Parcelize
    data object Canceled : AuthResult

    /**
     * Пользователь выбрал продолжить без авторизации.
     */
    @Parcelize
    data object Skipped : AuthResult
}
