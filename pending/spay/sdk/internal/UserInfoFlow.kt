/*
 * Maps an upstream flow of card-list responses to user info models by collecting it through a new
 * UserInfoCollector on each collect call.
 */
package spay.sdk.internal

import app.ui.UserInfoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ListOfCardsResponseBody

internal class UserInfoFlow(private val upstream: Flow<ListOfCardsResponseBody>) :
    Flow<UserInfoModel> {

    override suspend fun collect(collector: FlowCollector<UserInfoModel>) {
        upstream.collect(UserInfoCollector(collector))
    }
}
