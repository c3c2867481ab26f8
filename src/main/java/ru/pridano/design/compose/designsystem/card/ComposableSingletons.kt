/*
 * Keeping these composable lambdas as fields of one object means each is created once and reused,
 * rather than rebuilt by every caller. The loading and failure slots both draw the product
 * placeholder drawable with no content description, and emptyContentLambda draws nothing.
 */
package ru.pridano.design.compose.designsystem.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.pridano.customer.R

// Composable lambdas shared by the short item card's image slots.
internal object ComposableSingletons {
    val placeholderImageLambda: @Composable BoxScope.(com.skydoves.landscapist.glide.GlideImageState.Loading) -> Unit = {
        Image(
            painter = painterResource(R.drawable.bg_product_placeholder),
            contentDescription = null,
        )
    }

    val glideImageLambda: @Composable BoxScope.(com.skydoves.landscapist.glide.GlideImageState.Failure) -> Unit = {
        Image(
            painter = painterResource(R.drawable.bg_product_placeholder),
            contentDescription = null,
        )
    }

    val emptyContentLambda: @Composable () -> Unit = {
        // no-op
    }
}
