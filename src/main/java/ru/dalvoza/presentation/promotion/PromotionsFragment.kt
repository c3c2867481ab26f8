/*
 * Shows the promotions as a paged list inside a swipe-refresh layout, whose loading, content and
 * error states are switched by a ViewStateSwitcher. The presenter is created in onAttach, before
 * super, from the promotion component with the route source, a visibility-aware subscription and
 * the tab flag from the arguments. It is started at the end of onViewCreated, once the adapter and
 * listeners exist, and asked on every resume to refresh if its data is stale. The view callbacks
 * route paging data and loading states to the adapter, and the not-found message goes through
 * executeWhenVisible.
 */
package ru.dalvoza.presentation.promotion

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.promotion.PromotionsPresenterFactory
import app.di.promotion.instance as promotionComponentInstance
import app.di7.ComponentHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.PromotionRouter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.base.navigation.deep.getRouteSource
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.pridano.customer.R

/**
 * The list of promotions (the promotion router's createPromotionsFragment): paged promotion cards
 * that open a promotion, pull to refresh, the error state's retry and the not-found sheet.
 */
class PromotionsFragment : TitledFragment<PromotionsActions>(R.layout.fragment_promotions), PromotionsView {

    private val views by viewBinding(PromotionsFragmentSpecialInlinedViewBindingFragmentDefaultClosure())
    private lateinit var viewStateSwitcher: ViewStateSwitcher
    /**
     * This is set in onViewCreated, so showPromotions or showPromotionLoadingState called before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: PagingDelegationAdapter

    /**
     * The router is looked up in the service locator on every read and is not cached.
     */
    val promotionRouter: PromotionRouter by ReadOnlyProperty<Any?, PromotionRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(PromotionRouter::class.java)
    }

    override val needsInjection = false

    override fun updateActionBar() {
        // The view can be null here, and then the toolbar passed on is null too.
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setTitle(R.string.promotions_title)
        }
    }

    override fun onAttach(context: Context) {
        // The cast throws ClassCastException if the provider yields any other kind of presenter
        // factory.
        val factory = requireNotNull(promotionComponentInstance).presenterComponent().presenterProvider.get() as PromotionsPresenterFactory
        presenter = factory.createPromotionsPresenter(
            getRouteSource(),
            FragmentViewVisibilityAwareSubscriptionImpl(ComponentHolder.component.eventBus(), this, lifecycle),
            requireArguments().getBoolean(ARG_IS_TAB_SCREEN),
        )
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlPromotions)

        val context = requireContext()
        adapter = PagingDelegationAdapter(context)
        // Retry taps on the list's loading row come back to this fragment.
        adapter.loadingDelegate.retryListener = RetryListener(this)
        adapter.delegatesManager.addDelegate(
            PromotionDelegate(context, Glide.with(this), PromotionsFragmentSetupRecyclerViewPromotionDelegateClosure(this)),
        )
        views.rvPromotions.layoutManager = LinearLayoutManager(context)
        views.rvPromotions.adapter = adapter

        val refreshListener = PromotionsFragmentSetupSwipeRefreshLayoutRefreshListenerClosure(presenter)
        views.srlPromotions.setOnRefreshListener { refreshListener() }
        // The !! makes a layout without tvRetry fail here, and the listener's reference starts out
        // holding 0.
        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(PromotionsClickListener(AtomicReference<Long?>(0L), this))

        // The presenter is started last, so anything it pushes lands on a switcher and adapter
        // that already exist.
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first one.
        presenter.refreshIfStale()
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun hideLoading() {
        // Both hideLoading and hideEmptyState end in the content state.
        viewStateSwitcher.showContent()
    }

    override fun showError(error: Throwable) {
        viewStateSwitcher.showError(error)
    }

    override fun hideRefreshing() {
        views.srlPromotions.isRefreshing = false
    }

    override fun hideEmptyState() {
        viewStateSwitcher.showContent()
    }

    override fun showErrorMessage(message: String?) {
        // The not-found sheet is handed to executeWhenVisible rather than shown at once.
        executeWhenVisible(ShowNotFoundDialogRunnable(message, this)::run)
    }

    override fun showPromotionLoadingState(state: LoadingState?) {
        adapter.setLoadingState(state)
    }

    override fun showPromotions(promotion: PagedList<Any>) {
        adapter.submitList(promotion)
    }

    companion object {
        private const val ARG_IS_TAB_SCREEN = "is_tab_screen"

        /** [isTabScreen]: the list is a tab's root (its views are reported to analytics as a tab's). */
        fun newInstance(isTabScreen: Boolean) = PromotionsFragment().apply {
            arguments = bundleOf(ARG_IS_TAB_SCREEN to isTabScreen)
        }
    }
}
