/*
 * Renders one discount entry as a list item: the item name with its count on the left, the
 * formatted discount amount on the right, and the promo code on a line below. The class is itself
 * the item content lambda, so a lazy list can pass an instance where it expects an item block.
 * invoke reads only the DiscountDetails and the MoneyFormatter given at construction.
 */
package ru.dalvoza.order.payment.discount_details.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.cart.DiscountDetails
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography
import ru.pridano.customer.R

/**
 * Holds its inputs as fields so the item content can be built away from the list call site; the
 * LazyItemScope receiver passed to invoke is not used in the body.
 */
internal class DiscountDetailsScreenReadyStateClosure1x2x1x1(
    private val item: DiscountDetails,
    private val viewFormatter: MoneyFormatter,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives the name all the width left after the discount text, so a
                    // long name wraps instead of pushing the amount off the row.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = "${item.name}, ${stringResource(id = R.string.cart_product_count, item.count)}",
                        style = LocalTypography.current.body1,
                        color = LocalColors.current.background
                    )

                    // Built inside out: the formatted price is placed into the common_with_ruble
                    // string first, and that result is then placed into common_minus_value.
                    val discount = stringResource(
                        id = R.string.common_minus_value,
                        stringResource(
                            id = R.string.common_with_ruble,
                            viewFormatter.formatPrice(item.discountPrice),
                        )
                    )
                    Text(
                        modifier = Modifier.padding(start = 16.dp),
                        text = discount,
                        style = LocalTypography.current.header2,
                        color = LocalColors.current.background,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                // Sits under the name and amount row because it is the second child of the Column,
                // and it takes the error color unlike the two texts above.
                Text(
                    text = stringResource(
                        id = R.string.discount_details_promo_code_number,
                        item.promoCode
                    ),
                    style = LocalTypography.current.body3,
                    color = LocalColors.current.error.value,
                )
            }
        }
    }
}
