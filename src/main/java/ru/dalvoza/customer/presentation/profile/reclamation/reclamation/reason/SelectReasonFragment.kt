/*
 * Hosts the reason list for one order item. onAttach builds a SelectReasonPresenter for the order
 * item id read from the arguments. onViewCreated wires up the state switcher, the retry button and
 * the RecyclerView, and then starts the presenter. The presenter calls back through ReasonView to
 * switch between loading, content and error states and to fill the adapter. A row click looks up
 * the Item by its position in the adapter and hands it to the presenter, which calls
 * openReclamationForm to route the result onward.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.decoration.DividerItemDecoration
import app.order2.OrderItemUseCase
import app.presenter.di.PresenterComponentHolder
import app.ui.decoration.SkipPredicate
import ru.dalvoza.customer.databinding.FragmentSelectReasonBinding
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.SelectReasonResultRouter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import app.reclamation2.ReclamationOptions as ReclamationFormView
import app.reclamation2.ReclamationType as ReclamationTypeView
import ru.pridano.customer.R

class SelectReasonFragment :
    TitledFragment<ReasonPresenter>(R.layout.fragment_select_reason),
    ReasonView {

    private lateinit var adapter: DelegationAdapter
    private lateinit var viewStateSwitcher: ViewStateSwitcher

    private val views by viewBinding(FragmentSelectReasonBinding::bind)

    override fun onAttach(context: Context) {
        val component = PresenterComponentHolder.get()
        // A missing argument fails at once with RuntimeException, before any presenter exists.
        val orderItemId = requireArguments().getString(ORDER_ITEM_ID)
            ?: throw RuntimeException("Order item id required!")
        // The presenter is assigned and linked to this view before super.onAttach runs, so it
        // already exists when the base class attach logic executes.
        presenter = SelectReasonPresenter(
            component.appComponent.eventBus(),
            OrderItemUseCase(component.dataComponent.orderDomainEntity()),
            orderItemId
        ).also { it.view = this }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateSwitcher = ViewStateSwitcherFactory.create(
            views.rvReasons
        )
        // tvRetry is looked up on the whole fragment view, not through the binding; the !! throws
        // if the layout has no such view.
        val retryClick = requireView().findViewById<View>(R.id.tvRetry)!!
        // Ignores repeated clicks within 500 ms
        var lastRetryClickTime = 0L
        retryClick.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime > lastRetryClickTime) {
                lastRetryClickTime = elapsedRealtime + 500L
                // Retry reloads the form directly, through the same call that start() makes.
                presenter.getReclamationForm()
            }
        }

        val context = requireContext()
        adapter = DelegationAdapter()
        val reasonDelegate = ReasonDelegate(context) {
            // it is the holder position passed in by ReasonDelegate; the cast assumes the adapter
            // holds only Items.
            val item = adapter.items[it] as ReasonDelegate.Item
            presenter.onReasonSelected(item)
        }
        adapter.delegatesManager.addDelegate(reasonDelegate)

        with(views.rvReasons) {
            layoutManager = LinearLayoutManager(context)
            val divider = DividerItemDecoration(context, object : SkipPredicate {
                // Read on every call, so it follows the current item count: with 4 items, position
                // 3 gets no divider.
                override fun shouldSkip(position: Int) =
                    position == this@SelectReasonFragment.adapter.itemCount - 1
            })
            divider.drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider)!!
            addItemDecoration(divider)
            // Qualified because inside with(rvReasons) a bare adapter refers to the RecyclerView's
            // own property.
            adapter = this@SelectReasonFragment.adapter
        }

        // Called last so that showLoading and showReasons find the lateinit viewStateSwitcher and
        // adapter already set.
        presenter.start()
    }

    override fun showLoading() = viewStateSwitcher.showLoading()

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showContent() = viewStateSwitcher.showContent()

    override fun showReasons(reasons: ArrayList<ReasonDelegate.Item>) {
        adapter.setItems(reasons)
    }

    fun shouldShowBottomNavigation(): Boolean = false

    override fun openReclamationForm(
        reclamationForm: ReclamationFormView,
        reclamationType: ReclamationTypeView
    ) {
        // Passes the form and the chosen type to SelectReasonResultRouter, with this fragment as
        // the origin.
        SelectReasonResultRouter().showResult(
            SelectReasonResultRouter.SelectReasonRouteArgs(
                reclamationForm,
                reclamationType
            ),
            this
        )
    }

    override fun updateActionBar() {
        // Nullable lookup: when the fragment has no view, the toolbar is null and is passed on as
        // null; a host that is not an AppCompatActivity returns early.
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        val activity = activity as? AppCompatActivity ?: return
        activity.setSupportActionBar(toolbar)
        // The title, up button and close icon are set only when a support action bar is present.
        activity.supportActionBar?.run {
            setTitle(R.string.reclamation_select_reason_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(
                getFragmentTintedDrawable(
                    R.drawable.ic_close,
                    ColorSource.AttrColor(R.attr.appIconColor)
                )
            )
        }
    }

    companion object {
        /**
         * Argument key for the order item id that onAttach reads.
         */
        private const val ORDER_ITEM_ID = "order_item_id"
    }
}
