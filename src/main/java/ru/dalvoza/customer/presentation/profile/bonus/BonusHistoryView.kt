/*
 * Screen callbacks the bonus history presenter drives. They receive the paged items and the paging
 * load state, and switch between loading, content, placeholder and error displays.
 */
package ru.dalvoza.customer.presentation.profile.bonus

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

interface BonusHistoryView : MvpView2 {
    fun showBonusActions(list: PagedList<Any>)

    fun showBonusActionsLoadingState(loadingState: LoadingState?)

    fun showLoading()

    fun showContent()

    fun hideLoading()

    fun showPlaceholder()

    fun showError(throwable: Throwable)
}
