/*
 * Shows a paged list of orders in a fragment whose view methods are driven by a presenter: the
 * presenter pushes data, loading state and screen states through the OrdersListView overrides, and
 * the fragment passes user actions and results back to it. onViewCreated must run before any list
 * or state method is used, since it creates the lateinit adapter, salesDelegate and
 * viewStateSwitcher. The "order_type" argument set by create() picks the empty-state texts and is
 * handed to presenter.setFilter before presenter.start(). Payment results come from the
 * OrderRouter observer registered in onCreate, and activity results for request 100 go through
 * OrderChangedRefresher.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import locator.ServiceLocatorHolder

import kotlin.jvm.internal.Ref
import kotlin.properties.ReadOnlyProperty

import app.navigation.startFlagged
import app.ui.decoration.SpacingItemDecoration

import ru.dalvoza.OrderRouter
import ru.dalvoza.customer.databinding.FragmentOrdersBinding
import ru.dalvoza.customer.databinding.LayoutMyOrdersEmptyBinding
import ru.dalvoza.customer.presentation.AddProductToCartProvider
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.presentation.base.PresenterFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment

import ru.pridano.customer.R

class OrdersFragment :
    PresenterFragment<OrdersView>(R.layout.fragment_orders),
    OrdersListView {

    companion object {

        /**
         * Sets "order_type" to OrdersStateFirst; onViewCreated throws RuntimeException when that
         * argument is missing, so an instance built without it fails once its view is created.
         */
        fun create(): OrdersFragment =
            OrdersFragment().apply {
                // Keeps an existing arguments bundle and adds the key to it; a fresh fragment has
                // none, so a new Bundle is used.
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable("order_type", OrdersListState.OrdersStateFirst)
                }
            }
    }

    /**
     * The lambda runs on every access and caches nothing, so each use of orderRouter asks the
     * service locator again.
     */
    private val orderRouter: OrderRouter by ReadOnlyProperty<Any?, OrderRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(OrderRouter::class.java)
    }

    private val views by viewBinding(FragmentOrdersBinding::bind)
    /**
     * Bound to the layout rooted at srlEmptyOrders, which onViewCreated registers with
     * viewStateSwitcher as the "empty" state.
     */
    private val emptyViews by viewBinding(LayoutMyOrdersEmptyBinding::bind, R.id.srlEmptyOrders)


    private lateinit var viewStateSwitcher: ViewStateSwitcher
    /**
     * Assigned in onViewCreated; setLoadingState and submitList throw
     * UninitializedPropertyAccessException if the presenter calls them earlier.
     */
    lateinit var adapter: PagingDelegationAdapter
    private lateinit var salesDelegate: OrderAdapterDelegate


    /**
     * When run, calls presenter.showEmpty only if OrderDetailsFragment.isOrderChanged returns true
     * for the result intent, which may be null and is passed on as is.
     */
    class OrderChangedRefresher(
        private val intent: Intent?,
        private val fragment: OrdersFragment
    ) :
        Runnable {
        override fun run() {
            if (OrderDetailsFragment.isOrderChanged(
                    intent
                )
            ) {
                fragment.presenter.showEmpty()
            }
        }
    }

    override fun showFilter(orderPaymentInfo: PaymentInfo) {
        orderRouter.paymentScreen(orderPaymentInfo).startFlagged(false, router)
    }

    override fun showPaymentSuccess() {
        // Tagged "order_status" so that onActivityCreated can find and dismiss a copy restored
        // after recreation.
        runWhenActivityResumed {
            val fragment = AlertBottomSheetFragment()
            AlertBottomSheetFragment.setTitle(fragment, getString(R.string.dialog_warning))
            AlertBottomSheetFragment.setMessage(fragment, getString(R.string.card_order_payment_order_pay_success))
            AlertBottomSheetFragment.setPositiveButtonText(fragment, getString(R.string.dialog_ok))
            AlertBottomSheetFragment.setSingleButton(fragment)
            fragment.show(parentFragmentManager, "order_status")
        }
    }

    override fun setLoadingState(loadingState: LoadingState?) {
        adapter.setLoadingState(loadingState)
    }

    override fun hideRefresh() {
        viewStateSwitcher.showContent()
    }

    override fun submitList(orders: PagedList<Any>) {
        adapter.submitList(orders)
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showContent() {
        viewStateSwitcher.showLoading()
    }

    /**
     * Only stops the spinners of both swipe layouts; the state shown by viewStateSwitcher is left
     * as it is.
     */
    override fun showEmpty() {
        views.srlOrders.isRefreshing = false
        emptyViews.srlEmptyOrders.isRefreshing = false
    }

    override fun hideLoading() {
        // The key must match the one used with addState in onViewCreated.
        viewStateSwitcher.showState("empty")
    }

    override fun updateActionBar() {
        // If the fragment has no view, null is passed to setSupportActionBar; nothing happens when
        // the activity is not an AppCompatActivity.
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setTitle(R.string.orders_title)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(
                    getFragmentTintedDrawable(
                        R.drawable.ic_back,
                        ColorSource.AttrColor(R.attr.appIconColor)
                    )
                )
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the view exists, with this fragment as owner: Success
        // goes to showStatusFilter, Cancelled to showSortFilter, and AwaitPayment is ignored.
        orderRouter.observePayment(
            this
        ) { paymentResult ->
            when (paymentResult) {
                is PaymentState.Success -> presenter.showStatusFilter(paymentResult.paymentInfo)
                is PaymentState.Cancelled -> presenter.showSortFilter(paymentResult.paymentInfo)
                is PaymentState.AwaitPayment -> {}
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a recreated fragment can have restored dialogs, so a fresh start returns before the
        // lookups.
        if (savedInstanceState == null) return
        // Dialogs restored together with the fragment are closed
        (parentFragmentManager.findFragmentByTag("order_status") as? DialogFragment)?.dismiss()
        (parentFragmentManager.findFragmentByTag("payment_error") as? DialogFragment)?.dismiss()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible again presenter.showLoading is called; becoming
        // hidden triggers nothing.
        if (!hidden) {
            presenter.showLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // srlOrders is the content; the empty layout is added under "empty", the key hideLoading
        // switches to.
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlOrders).apply {
            addState(emptyViews.root, "empty")
        }

        val context = requireContext()
        with(views) {
            rvOrders.apply {
                layoutManager = LinearLayoutManager(context)
            }
            adapter = PagingDelegationAdapter(context).apply {
                registerAdapterDataObserver(ScrollToTopListener(rvOrders))
                // Kept in a field and also registered below, after OrdersAdapter, in the same
                // delegates manager.
                salesDelegate = OrderAdapterDelegate(
                    context,
                    Glide.with(this@OrdersFragment),
                    OpenOrderDetailsCallback(this@OrdersFragment)
                )
                delegatesManager.addDelegate(
                    OrdersAdapter(
                        context,
                        Glide.with(this@OrdersFragment),
                        MoneyFormatter(),
                        FragmentOrderCallback(this@OrdersFragment),
                        AddProductToCartProvider.create(requireContext())
                    )
                )
                delegatesManager.addDelegate(salesDelegate)
                // The loading footer's retry action goes through OrdersLoadMoreListener.
                loadingDelegate.retryListener = OrdersLoadMoreListener(this@OrdersFragment)
            }
            val margin = dp(16)
            // The divider is skipped after the last item
            val dividerItemDecoration = SpacingItemDecoration(margin, false) {
                // Reads the current count from the differ each time; with 5 items the lambda is
                // true for position 4 and false for positions 0 to 3, which get the 16dp spacing.
                it >= adapter.differ.itemCount - 1
            }
            rvOrders.addItemDecoration(dividerItemDecoration)
            rvOrders.setHasFixedSize(true)
            rvOrders.adapter = adapter
            // Each listener gets its own new Ref.LongRef, so the catalog and retry buttons share
            // no state.
            emptyViews.tvToCatalog.setOnClickListener(
                DebouncedOrderClickListener(Ref.LongRef(), this@OrdersFragment)
            )
            // Looked up in the whole fragment view; if tvRetry is absent no listener is set.
            requireView().findViewById<View>(R.id.tvRetry)
                ?.setOnClickListener(DebouncedOrderActionClickListener(Ref.LongRef(), this@OrdersFragment))
            // OrdersStateFirst is matched as a single value, while OrdersStateSecond is matched by
            // type, so any instance of it selects the sales texts.
            when (
                requireArguments().getParcelable<OrdersListState>("order_type")
                    ?: throw RuntimeException("Configuration required!")
            ) {
                OrdersListState.OrdersStateFirst -> {
                    emptyViews.titleView.text = getString(R.string.orders_nothing_ordered_yet)
                    emptyViews.nameView.text = getString(R.string.orders_ordered_products)
                }
                is OrdersListState.OrdersStateSecond -> {
                    emptyViews.titleView.text = getString(R.string.orders_nothing_sales_yet)
                    emptyViews.nameView.text = getString(R.string.orders_sales_products)
                }
            }

            // Both swipe layouts call this same reference, so either pull gesture triggers
            // presenter.showRefresh.
            val refreshListener: () -> Unit = presenter::showRefresh

            val accentValue = TypedValue()
            // The accent is used as a resource id for setColorSchemeResources, while the
            // background is read from data as a resolved color value.
            requireContext().theme.resolveAttribute(R.attr.colorAccent, accentValue, true)
            val accentColorRes = accentValue.resourceId
            val backgroundValue = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, backgroundValue, true)
            val progressBackgroundColor = backgroundValue.data

            srlOrders.setColorSchemeResources(accentColorRes)
            srlOrders.setProgressBackgroundColorSchemeColor(progressBackgroundColor)
            srlOrders.setOnRefreshListener { refreshListener() }

            emptyViews.srlEmptyOrders.setColorSchemeResources(accentColorRes)
            emptyViews.srlEmptyOrders.setProgressBackgroundColorSchemeColor(progressBackgroundColor)
            emptyViews.srlEmptyOrders.setOnRefreshListener { refreshListener() }
        }
        // The argument is read again, and the filter is set before start so the first load already
        // uses it.
        presenter.setFilter(
            requireArguments().getParcelable<OrdersListState>("order_type")
                ?: throw RuntimeException("Configuration required!")
        )
        presenter.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any code other than -1 are ignored.
        if (resultCode != -1) return
        when (requestCode) {
            // For request 100 the refresher is passed to executeResultAction instead of being run
            // here; other request codes do nothing.
            100 -> executeResultAction(
                OrderChangedRefresher(
                    data,
                    this
                )
            )
        }
    }
}
