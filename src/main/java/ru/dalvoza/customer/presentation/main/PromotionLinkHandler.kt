/*
 * Turns a menu item's navigation target into one action. Promotion targets open a promotion
 * fragment through the router, URL targets start an external ACTION_VIEW activity, and category
 * targets are ignored. The handler keeps the activity for starting intents and the router for
 * fragment navigation. Each call checks one target and performs at most one action.
 */
package ru.dalvoza.customer.presentation.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import locator.ServiceLocatorHolder
import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.PromotionFragmentFactory
import ru.dalvoza.presentation.model.MenuItem2

class PromotionLinkHandler(
    activity: FragmentActivity,
    private val router: DefaultRouter
) {

    private val activity: Activity = activity

    fun openPromotionLink(promotionLink: MenuItem2) {
        val navigationTarget = promotionLink.navigation
        
        if (navigationTarget is MenuItem2.NavigationTarget.CategoryTarget) {
            // Category links are not handled here
            return
        }
        
        if (navigationTarget is MenuItem2.NavigationTarget.PromotionTarget) {
            // Navigate to promotion fragment
            val promotionFragmentFactory = ServiceLocatorHolder.locator.get(PromotionFragmentFactory::class.java)
            // If the locator has no PromotionFragmentFactory, nothing is dispatched, and the early
            // return still skips the URL branch.
            if (promotionFragmentFactory != null) {
                val promotionFragment = promotionFragmentFactory.createPromotionFragment(
                    navigationTarget.promotionId
                )
                val promoAction = PopToScreen(
                    promotionFragment.fragmentScreen(),
                    false
                )
                router.dispatch(promoAction)
            }
            return
        }
        
        if (navigationTarget is MenuItem2.NavigationTarget.UrlTarget) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(navigationTarget.url)
            }
            // Without this check, startActivity would throw ActivityNotFoundException when no
            // installed app handles the URL. In that case the link is silently dropped.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }
    }
}
