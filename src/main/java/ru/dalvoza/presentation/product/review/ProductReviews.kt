/*
 * Draws the rating block from a three-way RatingState, with an optional button for all reviews
 * under it. The preview calls it with fixed sample values.
 */
package ru.dalvoza.presentation.product.review

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.QaLoader
import ru.pridano.design.compose.designsystem.BaseItemReview
import ru.pridano.design.compose.designsystem.BaseItemReviewState

/**
 * The product's rating block (ProductReviewView's content): the rating and the number of reviews when
 * they are known, a loader while they load, nothing when there are none; and, when [shouldShowButton], the button
 * that shows all the reviews.
 */
@Composable
internal fun ProductReviews(
    state: RatingState,
    shouldShowButton: Boolean,
    onShowAllReviewsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // The rating reaches the review widget as text through toString, so the preview's 4.8f
        // shows as 4.8 next to 12 reviews.
        when (state) {
            is RatingState.RatingAvailable ->
                BaseItemReview(BaseItemReviewState(state.rating.toString(), state.reviewsQuantity))
            RatingState.Loading -> QaLoader()
            RatingState.Unavailable -> Unit
        }
        // The button does not depend on the rating state, so it can appear beside the loader or
        // with no rating at all.
        if (shouldShowButton) {
            TextButton(onClick = onShowAllReviewsClick) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This lambda draws the content before the 4 dp gap and the label.
                    ComposableSingletons.contentLambda()
                    HSpacer(4)
                    Text(stringResource(R.string.product_show_all_reviews))
                }
            }
        }
    }
}

/** The block as the layout editor shows it: a sample rating with the button. */
@Composable
internal fun PreviewProductReviews() {
    // The value 12 is the reviews quantity passed to the sample.
    ProductReviews(RatingState.RatingAvailable(4.8f, 12), shouldShowButton = true, onShowAllReviewsClick = {})
}
