/*
 * Contract for the login screen: a Decompose Value holds the current LoginState to render, while a
 * Flow carries one-off effects.
 */
package ru.dalvoza.auth.presentation

import auth.flow.AuthResult
import kotlinx.coroutines.flow.Flow
import com.arkivanov.decompose.value.Value
import ru.dalvoza.WebFragmentFactory.UrlSource

public interface AuthViewModel {
    public val state: Value<LoginState>
    public val effects: Flow<Effect>

    /**
     * Sealed, so a collector can handle all three effects exhaustively.
     */
    public sealed interface Effect {
        public class ResultReceived(val result: AuthResult) : Effect
        public object Dismissed : Effect
        public class OpenCaptchaUrl(val urlSource: UrlSource) : Effect
    }

    public fun dispose()
}
