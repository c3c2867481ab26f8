/*
 * Hosts the product reviews composable inside a classic Android view so layouts and view code can
 * use it. Callers set state, shouldShowButton and onShowAllReviewsClick as ordinary properties.
 * Each setter writes a Compose snapshot state, so Content reads the new value and recomposes with
 * no further call.
 */
package ru.dalvoza.presentation.product.review

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

class ProductReviewView(
    context: Context,
    attrs: AttributeSet?,
) : AbstractComposeView(context, attrs, 0) {
    /**
     * Starts as Unavailable until a caller assigns state; with structural equality, assigning an
     * equal value again triggers no recomposition.
     */
    private val stateHolder = mutableStateOf<RatingState>(
        value = RatingState.Unavailable,
        policy = structuralEqualityPolicy()
    )

    private val showButtonHolder = mutableStateOf(
        value = false,
        policy = structuralEqualityPolicy()
    )

    private val onShowAllReviewsClickHolder = mutableStateOf<() -> Unit>(
        value = {},
        policy = structuralEqualityPolicy()
    )

    internal var state: RatingState
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }

    var shouldShowButton: Boolean
        get() = showButtonHolder.value
        set(value) {
            showButtonHolder.value = value
        }

    var onShowAllReviewsClick: () -> Unit
        get() = onShowAllReviewsClickHolder.value
        set(value) {
            onShowAllReviewsClickHolder.value = value
        }

    @Composable
    override fun Content() {
        // isInEditMode is true in IDE layout previews, where the preview renders in place of the
        // real content and none of the properties are read.
        if (isInEditMode) {
            PreviewProductReviews()
            return
        }
        ProductReviews(
            state = state,
            shouldShowButton = shouldShowButton,
            onShowAllReviewsClick = onShowAllReviewsClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
