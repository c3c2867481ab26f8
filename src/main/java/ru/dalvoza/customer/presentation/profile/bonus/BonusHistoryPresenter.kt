/*
 * Drives the paged bonus history screen. Each load cancels any running one and restarts paging
 * through a page receiver, which fetches pages from the comments use case, turns them into list
 * items and reports each loading phase to the view. The first non-empty page also carries the
 * user's current bonus points as an extra item. Start, refresh and next-page calls all restart
 * paging and differ only in whether the full-screen loader is shown, while retry repeats the
 * failed load.
 */
package ru.dalvoza.customer.presentation.profile.bonus

import app.analytics.events.ScreenView
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.profile.Comment
import ru.dalvoza.domain.profile.CommentsUseCase
import ru.dalvoza.domain.profile.GetCurrentUser
import ru.dalvoza.domain.profile.GetUserBonusPoints
import ru.dalvoza.domain.profile.User
import ru.dalvoza.presentation.base.ViewHolderBase
import androidx.paging.PagedList
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.CommentView
import io.reactivex.Single

class BonusHistoryPresenter(
    rxSchedulers: RxSchedulers,
    val getBonusActions: CommentsUseCase,
    val getUser: GetCurrentUser,
    val getUserBonusPoints: GetUserBonusPoints,
    val analytics: EventTracker
) : ViewHolderBase<BonusHistoryView>(), BonusHistoryPresenterContract {

    private val pageReceiver = PageReceiver(
        disposables = disposables,
        rxSchedulers = rxSchedulers,
        pageSize = 20
    )

    init {
        // This matches the receiver's page size of 20, so the page length the use case returns
        // agrees with the length the receiver expects.
        getBonusActions.pageSize = 20
    }

    fun getBonusActions(showLoading: Boolean) {
        pageReceiver.cancelLoading()
        // Each state callback maps onto a view method. An empty result and a not-found result both
        // show the placeholder, but only not-found also hides the loader.
        pageReceiver.startPaging(
            pageLoader = { page -> getBonusActions.execute(CommentsUseCase.PageRequest(page)) },
            itemsTransformer = { page, items: List<Comment> ->
                val actionViews = items.mapTo(mutableListOf()) {
                    CommentView(
                        it.id,
                        it.comment,
                        it.date
                    )
                }

                // The first page also carries the user's current bonus points
                if (page == 1 && actionViews.isNotEmpty()) {
                    // Pages are numbered from 1. The points item is appended after the actions, so
                    // with 20 actions it becomes the 21st element. An empty first page gets no
                    // points item, so the empty state still applies.
                    Single.zip<User, Double, List<Any?>>(
                        getUser.createSingle(),
                        getUserBonusPoints(SharedInstanceHolder)
                    ) { user: User, bonusPoints: Double ->
                        actionViews + listOf(BonusPointsAdapter.BonusItem(bonusPoints, user.balanceUpdateDate))
                    }
                } else {
                    Single.just<List<Any?>>(actionViews)
                }
            },
            pagedListReceiveInvoker = { @Suppress("UNCHECKED_CAST") view.showBonusActions(it as PagedList<Any>) },
            loadingStateInvoker = view::showBonusActionsLoadingState,
            initialLoadStateInvoker = {
                view.showContent()
                view.hideLoading()
            },
            errorStateInvoker = view::showError,
            emptyStateInvoker = { view.showPlaceholder() },
            notFoundStateInvoker = {
                view.showPlaceholder()
                view.hideLoading()
            },
            beforeInitialLoadInvoker = {
                if (showLoading) view.showLoading()
            }
        )
    }

    override fun refresh() {
        getBonusActions(true)
    }

    override fun loadNextPage() {
        getBonusActions(false)
    }

    override fun retry() {
        pageReceiver.retryItemsLoading.invoke()
    }

    override fun start() {
        getBonusActions(true)

        val screenView: ScreenView = ScreenView.Factory.fromScreen(AnalyticsScreen.LOYALTY_HISTORY, null)
        analytics.track(screenView)
    }
}
