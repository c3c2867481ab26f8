/*
 * Android view backed by Compose that stacks promotion labels vertically across the full width.
 * Callers change the public labels list, and because it is snapshot state, Compose recomposes
 * Content on each add, remove or replace. Layout preview tools fill the list with sample labels.
 */
package ru.dalvoza.product

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp

class PromotionLabelsView(
    context: Context,
    attrs: AttributeSet?,
) : AbstractComposeView(context, attrs, 0) {

    /**
     * Use list operations on this list rather than reassigning it, because only changes to this
     * one instance are observed.
     */
    val labels = mutableStateListOf<PromotionLabelViewModel>()

    init {
        // The composition is kept until the view tree's lifecycle owner is destroyed, not just
        // until the view is detached. A lifecycle owner must therefore be present in the tree when
        // the view is attached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // isInEditMode is true only in layout previews, so these samples never show at runtime.
        // Their non-breaking spaces keep the percentage and the code on the same line as the word
        // before them.
        if (isInEditMode) {
            labels.addAll(
                listOf(
                    PromotionLabelViewModel(
                        "Получите персональную скидку\u00A010%",
                        PromotionLabelViewModel.PromocodeIcon.REGISTER_IN_PROMOTION,
                        {},
                        {},
                    ),
                    PromotionLabelViewModel(
                        "Ваша персональная скидка 10% по\u00A0коду TFVVH16644",
                        PromotionLabelViewModel.PromocodeIcon.COPY_PROMOCODE,
                        {},
                        {},
                    ),
                    PromotionLabelViewModel(
                        "Ваша персональная скидка 10% по\u00A0коду TFVVH16644",
                        PromotionLabelViewModel.PromocodeIcon.COPIED,
                        {},
                        {},
                    ),
                    PromotionLabelViewModel(
                        "Вы уже использовали промокод TFVVH16644",
                        null,
                        {},
                        {},
                    ),
                ),
            )
        }
    }

    @Composable
    override fun Content() {
        Column(modifier = Modifier.fillMaxWidth()) {
            labels.forEachIndexed { index, promotionLabel ->
                PromotionLabelView(
                    Modifier.fillMaxWidth(),
                    promotionLabel,
                )
                // Spacers go only between labels: three labels get two 8 dp gaps, and an empty
                // list renders an empty column.
                if (index != labels.lastIndex) {
                    Spacer(Modifier.height(8.dp))
                }
            }
        }
    }
}
