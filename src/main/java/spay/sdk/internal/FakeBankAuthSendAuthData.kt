/*
 * Fetches a session id through the view model's session repository and publishes FakeBankAuthData
 * built from it into authData. A non-success response leaves state and nonce null, but the data is
 * still published with the leading flag true and the fixed identifier string.
 */
package spay.sdk.internal

import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SessionIdResponseBody

internal class FakeBankAuthSendAuthData(
    private val viewModel: FakeBankAuthFragmentViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.sessionRepository.api.getSessionId()
        val sessionIdResponseBody =
            (response as? ContentResponse.Success<SessionIdResponseBody>)?.data
        viewModel.authData.value = FakeBankAuthData(
            true,
            sessionIdResponseBody?.state,
            sessionIdResponseBody?.nonce,
            "E9604229-C3CC-D584-070A-DE59D36A78C3",
        )
    }
}
