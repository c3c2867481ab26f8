/*
 * Declares the presenter actions of the promotions screen: retry, a full refresh, a refresh only
 * when stale, and a silent reload.
 */
package ru.dalvoza.presentation.promotion

import ru.dalvoza.presentation.base.Presenter

interface PromotionsActions : Presenter {
    fun retry()
    fun refreshIfStale()
    fun refresh()
    fun reloadSilently()
}
