/*
 * Shows a one-line rating summary: a star icon with the rating text, then a comment icon with a
 * pluralized review count. The rating string and the count both come from BaseItemReviewState, and
 * horizontal spacers set the gaps between the items.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer

@Composable
fun BaseItemReview(state: BaseItemReviewState, modifier: Modifier = Modifier) {
	Row(
		modifier = modifier,
		verticalAlignment = Alignment.CenterVertically
	) {
		Icon(
			painter = painterResource(R.drawable.ic_star),
			contentDescription = null,
			tint = LocalNewColors.current.color29
		)
		HSpacer(2.dp)
		// The rating is a string and is shown as given, with no formatting here.
		Text(
			text = state.rating,
			color = LocalNewColors.current.color17,
			style = TextStyle(
				fontSize = 13.sp,
				fontWeight = FontWeight.W600,
				lineHeight = 18.sp
			)
		)
		HSpacer(6.dp)
		Icon(
			painter = painterResource(R.drawable.ic_comment),
			contentDescription = null,
			tint = Color(0xFFB8BBC6)
		)
		HSpacer(4.dp)
		// The count is passed twice, once to pick the plural form and once as the format argument,
		// so counts such as 1 and 5 can select different wordings.
		Text(
			text = pluralStringResource(R.plurals.reviews_product, state.reviewCount, state.reviewCount),
			color = Color(0xFF6A708A),
			style = TextStyle(
				fontSize = 13.sp,
				fontWeight = FontWeight.W400,
				lineHeight = 18.sp
			)
		)
	}
}
