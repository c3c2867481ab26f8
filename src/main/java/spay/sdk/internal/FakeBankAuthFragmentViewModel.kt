/*
 * Declares what the fake bank sign-in screen needs: a repository whose API suspends to fetch a
 * session id, and a mutable, nullable holder of sign-in data.
 */
package spay.sdk.internal

import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SessionIdResponseBody

/** The fake bank sign-in screen's model: the gateway that it asks for a session, and the sign-in data. */
internal interface FakeBankAuthFragmentViewModel {
    val sessionRepository: SessionRepository
    val authData: MutableStateFlow<FakeBankAuthData?>

    interface SessionRepository {
        val api: Api
    }

    interface Api {
        suspend fun getSessionId(): ContentResponse<SessionIdResponseBody>
    }
}
