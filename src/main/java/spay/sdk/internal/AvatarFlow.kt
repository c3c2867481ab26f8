/*
 * Maps a stream of card-list responses to avatar display models: each collect on AvatarFlow
 * collects the upstream through CardsAvatarCollector, which builds one AvatarUiModel from each
 * response and passes it downstream.
 */
package spay.sdk.internal

import app.di3.AvatarUiModel
import app.di3.UiText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.R
import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.response.ListOfCardsResponseBody

public class AvatarFlow(
    private val upstream: Flow<ListOfCardsResponseBody>,
) : Flow<AvatarUiModel> {

    override suspend fun collect(collector: FlowCollector<AvatarUiModel>) {
        // Each collect call collects the upstream again, and no result is kept between
        // collections.
        upstream.collect(CardsAvatarCollector(collector))
    }

    internal class CardsAvatarCollector(
        private val downstream: FlowCollector<AvatarUiModel>,
    ) : FlowCollector<ListOfCardsResponseBody> {

        override suspend fun emit(value: ListOfCardsResponseBody) {
            // A response without userInfo throws a NullPointerException here, which propagates out
            // to the collector.
            val userInfo = value.userInfo!!
            val userName = UiText.Resource(
                resId = R.string.spay_user_name_pattern,
                args = listOf(userInfo.firstName.orEmpty(), userInfo.lastName.orEmpty()),
            )

            // Gender 1 picks the male image, 2 the female image, and any other value the neutral
            // one.
            val avatarRes = when (userInfo.gender) {
                1 -> R.drawable.spay_img_ava_male_4x
                2 -> R.drawable.spay_img_ava_female_4x
                else -> R.drawable.spay_img_ava_neutral_4x
            }

            // This is null when the SDK config or its images are unset.
            val logoIcon = SPaySdkApp.instance.config?.images?.logoIcon
            downstream.emit(AvatarUiModel(userName, avatarRes, logoIcon))
        }
    }
}
