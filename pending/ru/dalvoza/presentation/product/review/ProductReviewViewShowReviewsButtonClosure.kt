/*
 * Wraps a ShowReviewsButton call as a (Composer, Int) function that calls it again with the
 * captured modifier, click handler and flags.
 */
package ru.dalvoza.presentation.product.review

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ProductReviewViewShowReviewsButtonClosure(
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, param: Int) {
        // ORs 1 into changedFlags before passing them through updateChangedFlags.
        ShowReviewsButton(updateChangedFlags(changedFlags or 1), defaultFlags, composer, modifier, onClick)
    }
}
