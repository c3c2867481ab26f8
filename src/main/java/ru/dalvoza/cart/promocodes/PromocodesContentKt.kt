/*
 * Renders the promo code block from a PromoCodeViewState: a header with title and description, a
 * full-width apply button, one BasePromocode row per state row and, when isPromoCodeExpanded is
 * set, a transparent button showing promoCodesRemainingButtonTitle. Every click and switch change
 * goes straight to a callback held in the state. The composable keeps no state of its own, so a
 * switch shows isApplied until the caller supplies new state.
 */
package ru.dalvoza.cart.promocodes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.BasePromocode

@Composable
public fun PromocodesContent(
	state: PromoCodeViewState,
	modifier: Modifier = Modifier,
) {
	// The outer column owns the background and vertical padding, while only the inner sections add
	// horizontal padding, so promo rows span the full width.
	Column(
		modifier = modifier
			.background(LocalNewColors.current.color5)
			.padding(vertical = 24.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Column(
			modifier = Modifier
				.padding(horizontal = 16.dp),
			verticalArrangement = Arrangement.spacedBy(16.dp),
			horizontalAlignment = Alignment.Start
		) {
			// Title and description are grouped so their 10 dp gap stays separate from the 16 dp
			// gap above the button.
			Column(
				verticalArrangement = Arrangement.spacedBy(10.dp),
				horizontalAlignment = Alignment.Start
			) {
				Text(
					text = stringResource(id = R.string.promo_codes_header_title),
					color = LocalNewColors.current.color12,
					style = LocalNewTypography.current.title2SemiBold
				)
				Text(
					text = stringResource(id = R.string.promo_codes_description),
					color = LocalNewColors.current.color13,
					style = LocalNewTypography.current.body2
				)
			}

			// The icon has a null content description, so accessibility services read only the
			// button text.
			BaseButton(
				text = stringResource(id = R.string.promo_code_apply_code),
				style = BaseButtonStyle.FadedStyle,
				iconType = BaseIconType.FirstIconType,
				itemIcon = {
					Icon(
						painter = painterResource(id = R.drawable.ic_promo_code),
						contentDescription = null,
						tint = LocalNewColors.current.color0
					)
				},
				onClick = state.onApplyPromoCodeClick,
				modifier = Modifier.fillMaxWidth()
			)
		}

		VSpacer(height = 16.dp)

		Column(
			verticalArrangement = Arrangement.spacedBy(8.dp),
			horizontalAlignment = Alignment.Start
		) {
			// Rows render in state order, with each row's date and discount passed as format
			// arguments to string resources.
			state.promoCodes.forEach { promocode ->
				BasePromocode(
					title = promocode.code,
					description = stringResource(
						id = R.string.promo_code_products_valid_until,
						promocode.activeUntil
					),
					badgeText = stringResource(
						id = R.string.promo_codes_minus_discount_percent,
						promocode.discount
					),
					isSwitchChecked = promocode.isApplied,
					onInfoClick = promocode.onInfoClick,
					onCheckedChange = { isChecked ->
						promocode.onSwitchChecked(isChecked)
					}
				)
			}
		}

		// The expand button appears only while isPromoCodeExpanded is true, the same flag under
		// which createPromoCodes limits the rows to three.
		if (state.isPromoCodeExpanded) {
			Column(
				modifier = Modifier
					.padding(horizontal = 16.dp)
					.padding(
						top = 8.dp,
					),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				BaseButton(
					text = state.promoCodesRemainingButtonTitle,
					style = BaseButtonStyle.TransparentStyle,
					iconType = BaseIconType.SecondIconType,
					onClick = state.onExpandClick
				)
			}
		}
	}
}
