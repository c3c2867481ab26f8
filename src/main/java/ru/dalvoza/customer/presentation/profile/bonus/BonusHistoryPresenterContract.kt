/*
 * Commands the bonus history screen sends its presenter: full refresh, next page, retry.
 */
package ru.dalvoza.customer.presentation.profile.bonus

import ru.dalvoza.presentation.base.Presenter

interface BonusHistoryPresenterContract : Presenter {
    fun refresh()
    fun loadNextPage()
    fun retry()
}
