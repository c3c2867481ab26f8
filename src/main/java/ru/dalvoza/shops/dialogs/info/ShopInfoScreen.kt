/*
 * Renders the shop info dialog body: an optional personal promotion block above the shop card.
 * When the shop's personal promotion is active, a remembered CodeUsability state starts as
 * CanBeUsed with the promotion code, or as Expired when there is none. Clicking the label reports
 * the code through onPromotionClicked and switches the state to Inactive, which changes the icon
 * from copy to copied. The ShopCard below always shows and receives the route, directions, photo
 * and card callbacks.
 */
package ru.dalvoza.shops.dialogs.info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.promotion.CodeUsability
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.product.PromotionLabelView
import ru.dalvoza.product.PromotionLabelViewModel
import ru.dalvoza.shops.ui.ShopCard
import ru.pridano.design.compose.VSpacer

@Composable
fun ShopInfoScreen(
    shop: Shop,
    onMakeRoute: () -> Unit,
    onHowToGetThere: () -> Unit,
    onPhotoClicked: (images: List<ScaledImage>, position: Int) -> Unit,
    onPromotionClicked: (personalPromotion: PersonalPromotion, promotionCode: String) -> Unit,
    onCardClicked: () -> Unit,
    needSpaces: Boolean,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        val personalPromotion = shop.personalPromotion
        // A null promotion or an inactive one skips the whole promotion block, and only the shop
        // card is shown.
        if (personalPromotion?.isActive == true) {
            // Remembered without keys, so the state survives recomposition of this branch but is
            // dropped once the branch leaves composition.
            var personalPromotionState: CodeUsability by remember {
                mutableStateOf(
                    personalPromotion.promotionCode?.let {
                        CodeUsability.CanBeUsed(it.code)
                    } ?: CodeUsability.Expired
                )
            }
            // The label click and the copy click share this lambda. The first tap in CanBeUsed
            // reports the code and moves to Inactive, so later taps fall into the no-op branch.
            val promotionClick: () -> Unit = {
                when (val state = personalPromotionState) {
                    is CodeUsability.CanBeUsed -> {
                        // The code is read again from the promotion. If it is null, the callback
                        // is skipped, but the state still becomes Inactive.
                        personalPromotion.promotionCode?.code?.let { code ->
                            onPromotionClicked(personalPromotion, code)
                        }
                        personalPromotionState = CodeUsability.Inactive
                    }

                    CodeUsability.Expired, CodeUsability.Inactive -> {}
                    else -> error("Invalid PersonalPromocodeState was occured")
                }
            }

            Text(
                text = personalPromotion.name,
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.title4Medium
            )
            VSpacer(value = 4)
            Text(
                text = personalPromotion.description,
                color = LocalNewColors.current.color13,
                style = LocalNewTypography.current.body2
            )
            VSpacer(value = 8)

            // The icon follows the same state: CanBeUsed shows copy, Inactive shows copied, and
            // Expired shows no icon.
            val promocodeIcon = when (val it = personalPromotionState) {
                is CodeUsability.CanBeUsed -> PromotionLabelViewModel.PromocodeIcon.COPY_PROMOCODE
                CodeUsability.Inactive -> PromotionLabelViewModel.PromocodeIcon.COPIED
                CodeUsability.Expired -> null
                else -> error("Invalid PersonalPromocodeState was occured")
            }

            PromotionLabelView(
                modifier = Modifier.fillMaxWidth(),
                vm = PromotionLabelViewModel(
                    text = personalPromotion.label,
                    icon = promocodeIcon,
                    onClick = promotionClick,
                    onCopyClick = promotionClick,
                )
            )
            VSpacer(value = 20)
        }
        // The dialog context is fixed here: isDetails and isInfoDialog are true and isAiChat is
        // false.
        ShopCard(
            shop = shop,
            onCardClicked = { onCardClicked() },
            isDetails = true,
            onMakeRoute = { onMakeRoute() },
            onHowToGetThere = { onHowToGetThere() },
            onPhotoClicked = onPhotoClicked,
            isInfoDialog = true,
            isAiChat = false,
            needSpaces = needSpaces,
        )
    }
}
