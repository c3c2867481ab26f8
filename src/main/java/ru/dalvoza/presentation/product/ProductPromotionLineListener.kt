/*
 * Shows the presenter's promotion label state when the promotion line is tapped, and ignores
 * close.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.design.PromotionLineView

class ProductPromotionLineListener(val fragment: ProductFragment) :
    PromotionLineView.Listener {
    override fun onClose() {
    }

    override fun onClick() {
        fragment.presenter.run {
            // A null state ends the call.
            view.showAbilitiesUpdate(promotionLabelState ?: return)
        }
    }
}
