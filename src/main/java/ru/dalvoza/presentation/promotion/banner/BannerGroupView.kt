/*
 * Display operations for the banner group screen: separate progress and refresh indicators, plus
 * content, empty, error and message states, and showing a loaded banner group.
 */
package ru.dalvoza.presentation.promotion.banner

import ru.dalvoza.domain.promotion.BannerGroup
import ru.dalvoza.presentation.base.MvpView2

interface BannerGroupView : MvpView2 {

    fun showProgress()
    fun hideProgress()
    fun showRefreshing()
    fun hideRefreshing()
    fun showBannerGroup(bannPlaceholders: BannerGroup)
    fun showEmptyState()
    fun showError(error: Throwable)
    fun showMessage(message: String?)
    fun showContent()
}
