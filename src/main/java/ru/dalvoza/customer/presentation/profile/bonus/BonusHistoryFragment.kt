/*
 * Shows the user's bonus history as a paged list that can be refreshed by pulling down.
 * onViewCreated builds a PagingDelegationAdapter with two item delegates and a ViewStateSwitcher,
 * which flips between content, an "empty" placeholder, loading and error. The list and the
 * placeholder each sit in their own SwipeRefreshLayout, and both layouts, like the retry button,
 * call presenter.refresh. The presenter pushes results back through the BonusHistoryView methods.
 * Because adapter and viewStateSwitcher are lateinit and assigned in onViewCreated, those
 * callbacks must not arrive before it, which is why presenter.start is the last step.
 */
package ru.dalvoza.customer.presentation.profile.bonus

import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import databinding.FragmentBonusesBinding
import app.ui.decoration.DividerItemDecoration
import app.ui.decoration.SkipPredicate
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.presentation.base.PresenterFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.pridano.customer.R

class BonusHistoryFragment : PresenterFragment<BonusHistoryPresenterContract>(R.layout.fragment_bonuses), BonusHistoryView {
    private val views: FragmentBonusesBinding by viewBinding(FragmentBonusesBinding::bind)

    private lateinit var adapter: PagingDelegationAdapter

    private lateinit var viewStateSwitcher: ViewStateSwitcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlBonusHistory)
        // The "empty" key must match the one showPlaceholder passes to showState.
        viewStateSwitcher.addState(views.srlEmptyBonusHistory, "empty")
        val context = requireContext()
        adapter = PagingDelegationAdapter(context)
        adapter.loadingDelegate.retryListener = PagingRetryListener(this)
        val moneyFormatter = MoneyFormatter()
        val bonusHistoryAdapterDelegate = BonusHistoryAdapter(context, moneyFormatter)
        val bonusHistoryDelegateManager = adapter.delegatesManager
        bonusHistoryDelegateManager.addDelegate(bonusHistoryAdapterDelegate)
        // Both delegates share one adapter, which picks the delegate for each item; this is why
        // the paged list is typed as Any.
        bonusHistoryDelegateManager.addDelegate(BonusPointsAdapter(context))
        views.rvBonusHistory.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(context, object : SkipPredicate {
            override fun shouldSkip(position: Int) = true
        })
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider)!!
        views.rvBonusHistory.addItemDecoration(dividerItemDecoration)
        views.rvBonusHistory.adapter = adapter
        views.rvBonusHistory.addOnItemTouchListener(StopSettlingTouchListener())
        // One bound reference serves both refresh layouts, so a pull on either the list or the
        // placeholder triggers the same presenter refresh.
        val refreshListener = presenter::refresh
        val colorAccentValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorAccent, colorAccentValue, true)
        // resourceId is read because setColorSchemeResources expects resource ids. With
        // resolveRefs set to true, it holds the id the attribute points to.
        val colorAccent = colorAccentValue.resourceId
        val backgroundColorValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, backgroundColorValue, true)
        // data holds the resolved color value, which setProgressBackgroundColorSchemeColor takes
        // directly as a color.
        val backgroundColor = backgroundColorValue.data
        val colorScheme = intArrayOf(colorAccent)
        views.srlBonusHistory.setColorSchemeResources(*colorScheme)
        views.srlBonusHistory.setProgressBackgroundColorSchemeColor(backgroundColor)
        views.srlBonusHistory.setOnRefreshListener(refreshListener)
        views.srlEmptyBonusHistory.setColorSchemeResources(*colorScheme)
        views.srlEmptyBonusHistory.setProgressBackgroundColorSchemeColor(backgroundColor)
        views.srlEmptyBonusHistory.setOnRefreshListener(refreshListener)
        // The retry view is looked up on the whole fragment view. The !! throws if the layout has
        // no tvRetry.
        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(object : View.OnClickListener {
                // Starts at 0, so the first click always passes.
                private var lastClickTime = 0L

                // Ignores repeated clicks within 500 ms
                override fun onClick(v: View) {
                    val currentClickTime = SystemClock.elapsedRealtime()
                    // A click at 1000 ms sets lastClickTime to 1500, so a click at 1300 is ignored
                    // and one at 1501 refreshes. Because the test is strict, a click at exactly
                    // 1500 is also ignored.
                    if (currentClickTime > lastClickTime) {
                        lastClickTime = currentClickTime + 500
                        presenter.refresh()
                    }
                }
            })
        presenter.start()
    }

    override fun updateActionBar() {
        with(view?.findViewById<Toolbar>(R.id.tActionBar)) {
            (activity as? AppCompatActivity)?.let { parent ->
                parent.setSupportActionBar(this)
                // run is skipped when the activity has no support action bar yet, so no title or
                // up arrow is set.
                parent.supportActionBar?.run {
                    setTitle(R.string.bonus_history_title)
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                }
            }
        }
    }

    override fun showBonusActionsLoadingState(state: LoadingState?) {
        // Forwards the paging load state to the adapter, which owns the loading and retry item.
        adapter.setLoadingState(state)
    }

    override fun showBonusActions(bonusChanges: PagedList<Any>) {
        adapter.submitList(bonusChanges)
    }

    override fun showPlaceholder() {
        // Uses the key registered in onViewCreated.
        viewStateSwitcher.showState("empty")
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun hideLoading() {
        // Both layouts are cleared because either one may have started the refresh, depending on
        // which was visible.
        views.srlBonusHistory.isRefreshing = false
        views.srlEmptyBonusHistory.isRefreshing = false
    }

    override fun showContent() {
        // Leaves the "empty" placeholder and shows the list.
        viewStateSwitcher.showContent()
    }
}
