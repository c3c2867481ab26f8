/*
 * Handles a tap on a promotion row. It reads the PromotionModel at that position in the fragment's
 * adapter, asks promotionRouter for that promotion's screen, and replaces the current screen
 * through the parent fragment's router.
 */
package ru.dalvoza.presentation.promotion

import app.navigation.FragmentScreen
import app.navigation.ReplaceScreen
import app.navigation.RouterProvider
import ru.dalvoza.presentation.model.PromotionModel

internal class PromotionsFragmentSetupRecyclerViewPromotionDelegateClosure(
    private val fragment: PromotionsFragment
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val promotion = fragment.adapter.differ.getItem(position) as PromotionModel
        // The parent fragment must implement RouterProvider; otherwise this cast throws.
        val router = (fragment.parentFragment as RouterProvider).getRouter2()
        val promotionFragment = fragment.promotionRouter.createPromotionFragment(promotion.id)
        router.dispatch(ReplaceScreen(FragmentScreen(promotionFragment)))
    }
}
