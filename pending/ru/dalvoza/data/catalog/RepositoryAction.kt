/*
 * Groups several small, unrelated callbacks in one class. apply hands a value through target when
 * callId is 0 to 4, and otherwise logs an analytics read error. run performs a side effect chosen
 * by callId on a target cast to the matching type. Each branch casts target without checking, so
 * the caller must pair each callId with the right target type or the call throws
 * ClassCastException.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.analytics.data.AnalyticsRepositoryImpl
import ru.dalvoza.data.profile.ProfileRepository
import ru.dalvoza.domain.catalog.FavoriteChange
import ru.dalvoza.favorites.list.details.FavoriteListDetailsPresenter
import ru.dalvoza.presentation.catalog.product_scanner.SearchProductScannerPresenter
import ru.dalvoza.presentation.catalog.search.SearchPresenter
import ru.dalvoza.presentation.catalog.search.SearchView
import ru.dalvoza.presentation.dev.ServerUrlActivity
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory

// Shared callback class; callId selects which of the small callbacks runs.
class RepositoryAction(
    private val target: Any,
    private val callId: Int
) : ci.f_2<Any, Any>, ci.a_2 {

    /**
     * Ids 0 to 4 all forward obj unchanged to target, used as a one-argument function, and return
     * its result.
     */
    override fun apply(obj: Any): Any {
        return when (callId) {
            0 -> {
                (target as (Any) -> Any).invoke(obj)
            }
            1 -> {
                (target as (Any) -> Any).invoke(obj)
            }
            2 -> {
                (target as (Any) -> Any).invoke(obj)
            }
            3 -> {
                (target as (Any) -> Any).invoke(obj)
            }
            4 -> {
                (target as (Any) -> Any).invoke(obj)
            }
            else -> {
                // Every callId other than 0 to 4 lands here, so obj must be a Throwable; after
                // logging, the error is turned into an empty list.
                val repository = target as AnalyticsRepositoryImpl
                val error = obj as Throwable
                val analyticsLogger = repository.logger
                analyticsLogger.log("Unable to get events from DB:")
                analyticsLogger.logError(error)
                emptyList<Any>()
            }
        }
    }

    override fun run() {

        when (callId) {
            0 -> {
                target as CatalogRepository
                // Each cached favorite id is announced as a change with false before the state
                // relay fires, so listeners get the individual changes first.
                val changes = target.favoritesCache.favoriteProductIds.toSet()
                    .map { FavoriteChange(it, false) }
                for (change in changes) {
                    target.favoriteChangeRelay.onNext(change)
                }
                target.stateRelay.onNext(Unit)
            }
            1 -> {
                target as ProfileRepository

                // commit writes synchronously, so the stored user is removed before the in-memory
                // id is reset to 0.
                target.sharedPreferences.edit().remove("ru.dalvoza.CURRENT_USER").commit()
                target.currentUserCache.userId.set(0L)
            }
            2 -> {
                target as FavoriteListDetailsPresenter
                target.refresh(true)
            }
            3 -> {
                target as SearchProductScannerPresenter
                target.view.setProgressVisible(false)
                target.view.setScanningEnabled(true)
            }
            4 -> {
                target as SearchPresenter
                (target.getView() as SearchView).setLoading(false)
            }
            5 -> {
                target as ServerUrlActivity
                target.actionCompleted = true
            }
            else -> {
                target as QuickPurchaseProductStoreFactory.ExecutorImpl
                target.publishMessage(QuickPurchaseProductStoreFactory.Message.Start)
            }

        }
    }
}
