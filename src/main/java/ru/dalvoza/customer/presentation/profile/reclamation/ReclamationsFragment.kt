/*
 * Shows the user's reclamations as a paged RecyclerView list, with pull-to-refresh on both the
 * list and the empty layout. The presenter is built in onAttach and gets this fragment as its
 * view. onViewCreated wires up the state switcher, adapter and refresh listeners, and only then
 * calls presenter.start(). After that the presenter drives the screen through the view methods
 * below. Tapping an item opens ReclamationDetailsFragment with the reclamation passed as a
 * parcelable.
 */
package ru.dalvoza.customer.presentation.profile.reclamation

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import app.ui.decoration.SpacingItemDecoration
import app.navigation.fragmentScreen
import app.navigation.startFlagged
import app.order2.OrderListUseCase
import app.order2.OrderStatusUseCase
import app.presenter.di.PresenterComponentHolder
import app.reclamation2.ReclamationDetails2 as Reclamation
import ru.dalvoza.customer.databinding.FragmentReclamationsBinding
import ru.dalvoza.customer.databinding.LayoutReclamationsEmptyBinding
import ru.dalvoza.customer.presentation.AddProductToCartProvider
import ru.dalvoza.customer.presentation.profile.order.OrdersAdapter
import ru.dalvoza.customer.presentation.profile.reclamation.details.ReclamationDetailsFragment
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.pridano.customer.R
import kotlin.jvm.internal.Ref

class ReclamationsFragment : TitledFragment<ReclamationsPresenterApi>(R.layout.fragment_reclamations),
    ReclamationsView {

    /**
     * Assigned in onViewCreated, so showLoading, showEmptyState and showError must not be called
     * before the view exists.
     */
    private lateinit var viewStateSwitcher: ViewStateSwitcher

    /**
     * The spacing decoration reads this adapter's differ list to find the last position.
     */
    lateinit var adapter: PagingDelegationAdapter

    private val views by viewBinding(FragmentReclamationsBinding::bind)

    /**
     * Bound to the view with id srlEmptyReclamations, and its root is registered with the switcher
     * as the VIEW_EMPTY state.
     */
    private val emptyViews by viewBinding(LayoutReclamationsEmptyBinding::bind, R.id.srlEmptyReclamations)

    override val needsInjection = false

    /**
     * Does nothing if the host is not an AppCompatActivity, and passes a null toolbar if the view
     * is not yet created.
     */
    override fun updateActionBar() {
        (activity as? AppCompatActivity)?.let {
            val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
            it.setSupportActionBar(toolbar)

            val actionBar = it.getSupportActionBar()
            actionBar?.let {
                it.setTitle(R.string.reclamations_title)
                it.setDisplayShowHomeEnabled(true)
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeAsUpIndicator(getFragmentTintedDrawable(
                    resId = R.drawable.ic_back,
                    color = ColorSource.AttrColor(
                        R.attr.appIconColor
                    )))
            }
        }
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the presenter already exists when the base class's
        // onAttach runs.
        initPresenter()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switcher wraps the list's refresh layout, which supplies the content, loading and
        // error states.
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlReclamations)
        viewStateSwitcher.addState(emptyViews.root, VIEW_EMPTY)
        requireView().findViewById<View>(R.id.tvRetry)!!.setOnClickListener(ThrottledClickListener(Ref.LongRef(), this))

        views.rvReclamations.layoutManager = LinearLayoutManager(requireContext())
        views.rvReclamations.setHasFixedSize(true)
        // no spacing after the last item
        views.rvReclamations.addItemDecoration(SpacingItemDecoration(16.dp(), false) {
            // Returns true only for the last index: with 5 items, size - 1 = 4, so only position 4
            // matches. With a null list the bound is -1, so every position matches.
            it >= (adapter.differ.currentList?.size ?: 0) - 1
        })
        views.rvReclamations.setHasFixedSize(true)

        // Items are rendered by the orders adapter, registered as a delegate of the paging
        // adapter.
        val adapterOrders = OrdersAdapter(
            context = requireContext(),
            glide = Glide.with(this),
            viewFormatter = MoneyFormatter(),
            callback = ReclamationClickListener(this),
            applicationInfo = AddProductToCartProvider.create(requireContext())
        )
        adapter = PagingDelegationAdapter(requireContext()).apply {
            delegatesManager.addDelegate(adapterOrders)
        }
        views.rvReclamations.adapter = adapter

        // One listener is shared by both refresh layouts, so pulling either one triggers the same
        // silent refresh.
        val refreshListener = object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.onSilentRefresh()
            }
        }
        // resourceId is used here because setColorSchemeResources takes a resource id.
        val progressColor = TypedValue().apply { requireContext().theme.resolveAttribute(R.attr.colorAccent, this, true) }.resourceId
        views.srlReclamations.setColorSchemeResources(progressColor)
        // data is used here because this setter takes a resolved color int rather than a resource
        // id.
        val overlayColor = TypedValue().apply { requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, this, true) }.data
        views.srlReclamations.setProgressBackgroundColorSchemeColor(overlayColor)
        views.srlReclamations.setOnRefreshListener(refreshListener)

        emptyViews.srlEmptyReclamations.setColorSchemeResources(progressColor)
        emptyViews.srlEmptyReclamations.setProgressBackgroundColorSchemeColor(overlayColor)
        emptyViews.srlEmptyReclamations.setOnRefreshListener(refreshListener)

        // Called last, because presenter callbacks touch the adapter and the switcher set up
        // above.
        presenter.start()
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun hideLoading() {
        // Both spinners are cleared, since either layout may have started the refresh.
        views.srlReclamations.isRefreshing = false
        emptyViews.srlEmptyReclamations.isRefreshing = false
    }

    override fun hideEmptyState() {
        viewStateSwitcher.showContent()
    }

    override fun showEmptyState() {
        viewStateSwitcher.showState(VIEW_EMPTY)
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showReclamations(reclamations: PagedList<Any>) {
        adapter.submitList(reclamations)
    }

    override fun showReclamationsLoadingState(loadingState: LoadingState?) {
        // Forwards the state unchanged, including null.
        adapter.setLoadingState(loadingState)
    }

    override fun openReclamation(reclamation: Reclamation) {
        ReclamationDetailsFragment().apply {
            // A new fragment has no arguments yet, so a fresh Bundle is created and the
            // reclamation is stored under the key "reclamation".
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("reclamation", reclamation)
            }
        }.fragmentScreen().startFlagged(false, findRouter())
    }

    private fun initPresenter() {
        val component = PresenterComponentHolder.get()
        // Both use cases receive the same orderDomainEntity. A new presenter is created on every
        // attach.
        presenter = ReclamationsPresenter(
            component.appComponent.eventBus(),
            OrderListUseCase(component.dataComponent.orderDomainEntity()),
            OrderStatusUseCase(component.dataComponent.orderDomainEntity())
        ).also { it.view = this }
    }

    companion object {
        /**
         * Key shared by addState and showState for the empty layout.
         */
        private const val VIEW_EMPTY = "empty"
    }
}
