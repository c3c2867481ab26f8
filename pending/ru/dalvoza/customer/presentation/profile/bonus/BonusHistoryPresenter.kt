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
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.CommentView
import yh.v_2

class BonusHistoryPresenter(
    rxSchedulers: RxSchedulers,
    val getBonusActions: CommentsUseCase,
    val getUser: GetCurrentUser,
    val getUserBonusPoints: GetUserBonusPoints,
    val analytics: EventTracker
) : ViewHolderBase<BonusHistoryView>(), BonusHistoryPresenterContract {

    val pageReceiver = PageReceiver<Comment, CommentView, BonusActionsResult>(
        disposables = disposables,
        schedulers = rxSchedulers,
        pageSize = 20
    )

    init {
        // Kept equal to the receiver's pageSize of 20; if the two differ, page boundaries stop
        // lining up with the use case's requests.
        getBonusActions.pageSize = 20
    }

    fun getBonusActions(showLoading: Boolean) {
        // Any paging still in flight is cancelled first, so results from an older request cannot
        // reach the view after a restart.
        pageReceiver.cancelLoading()
        pageReceiver.startPaging(
            loadMorePageRequest = { page -> getBonusActions.execute(CommentsUseCase.Params(page)) },
            resultProcessor = { page, items ->
                val actionViews = items.mapTo(mutableListOf()) {
                    CommentView(
                        it.id,
                        it.comment,
                        it.date
                    )
                }

                // The first page also carries the user's current bonus points
                if (page == 1 && actionViews.isNotEmpty()) {
                    // Combines the current user and bonus points into one result and appends a
                    // single BonusItem after the first page's actions.
                    v_2.o(
                        getUser(),
                        getUserBonusPoints(SharedInstanceHolder)
                    ) { user: User, bonusPoints: Double ->
                        actionViews + listOf(BonusPointsAdapter.BonusItem(bonusPoints, user.bonusInfo))
                    }
                } else {
                    v_2.i(actionViews)
                }
            },
            onNextDataArrived = view::showBonusActions,
            onLoadStateChanged = view::showBonusActionsLoadingState,
            onContentDisplayed = {
                view.showContent()
                view.hideLoading()
            },
            onError = view::showError,
            onEmptyState = { view.showPlaceholder() },
            onEmptyRefresh = {
                view.showPlaceholder()
                view.hideLoading()
            },
            onRefreshStart = {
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
        // Re-runs whatever request the receiver last marked for retry instead of restarting from
        // the first page.
        pageReceiver.retryInvoker.invoke()
    }

    override fun start() {
        getBonusActions(true)

        val screenView: ScreenView = ScreenView.Factory.fromScreen(AnalyticsScreen.BONUS_HISTORY, null)
        analytics.track(screenView)
    }
}
