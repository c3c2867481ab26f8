/*
 * Turns each card-list response into a user info model: first and last name fill a string resource
 * pattern, the gender code picks an avatar drawable, and the logo comes from the global SDK config
 * before the model goes downstream.
 */
package spay.sdk.internal

import app.di3.UiText
import app.ui.UserInfoModel
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.R
import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.response.ListOfCardsResponseBody

internal class UserInfoCollector(private val collector: FlowCollector<UserInfoModel>) :
    FlowCollector<ListOfCardsResponseBody> {

    override suspend fun emit(value: ListOfCardsResponseBody) {
        val name = UiText.ResourceText(
            R.string.spay_user_name_pattern,
            listOf(value.userInfo.firstName, value.userInfo.lastName)
        )

        // Gender code 1 is male, 2 is female, anything else gets the neutral avatar
        val avatar = when (value.userInfo.gender) {
            1 -> R.drawable.spay_img_ava_male_4x
            2 -> R.drawable.spay_img_ava_female_4x
            else -> R.drawable.spay_img_ava_neutral_4x
        }

        // Null when the SDK config or its images are unset, and read again on every emission.
        val logo = SPaySdkApp.instance.config?.images?.logoIcon

        collector.emit(UserInfoModel(name, avatar, logo))
    }
}
