/*
 * Shows the subscriptions of one type (SMS, email or push), with the type read from the fragment
 * arguments, and passes toggles, retry taps and the unsubscribe-all tap to the presenter. The
 * presenter answers through showSubscriptions, updateSubscriptionState and showUnsubscribeAllDone.
 * Each of these changes subscriptionDelegate's items or selectedIds and then calls updateList.
 * updateList puts an unsubscribe-all row above the options only while at least one id is selected.
 * onViewCreated builds the delegate before calling presenter.start, because those callbacks read
 * it.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.customer.databinding.FragmentSubscriptionsBinding
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.PresenterFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.model.OptionView
import ru.pridano.customer.R

class SubscriptionsFragment :
    PresenterFragment<SubscriptionsContract>(R.layout.fragment_subscriptions),
    SubscriptionsView {

    private val views by viewBinding(FragmentSubscriptionsBinding::bind)

    private lateinit var viewStateSwitcher: ViewStateSwitcher
    /**
     * Holds two kinds of rows: the optional UnsubscribeAllItem header and the OptionView rows.
     */
    private val adapter = DelegationAdapter()
    private lateinit var subscriptionDelegate: SubscriptionDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewStateSwitcher = ViewStateSwitcherFactory.create(views.rvSubscriptions)
        // Ignore repeated clicks within 500 ms
        var nextClickTime = 0L
        // The nextClickTime variable lives inside this listener. A tap at 1000 ms sets it to 1500,
        // so a tap at 1300 is dropped and a tap at 1600 reloads.
        requireView().findViewById<View>(R.id.tvRetry)?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now > nextClickTime) {
                nextClickTime = now + 500L
                presenter.loadSubscriptions()
            }
        }
        val context = requireContext()
        views.rvSubscriptions.run {
            layoutManager = LinearLayoutManager(context)
            // Toggles go only to the presenter here. selectedIds changes later, when the presenter
            // calls updateSubscriptionState.
            subscriptionDelegate = SubscriptionDelegate(context) { optionView, value ->
                presenter.setSubscription(optionView.id, value)
            }
            this@SubscriptionsFragment.adapter.delegatesManager.run {
                addDelegate(subscriptionDelegate)
                addDelegate(
                    UnsubscribeAllDelegate(context) {
                        presenter.unsubscribeAll()
                    }
                )
            }
            // With no animator, setItems and payload updates redraw without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            adapter = this@SubscriptionsFragment.adapter
        }

        // The argument is missing only if newInstance was not used. valueOf also throws for a name
        // that is not a SubscriptionType constant.
        val stringType =
            arguments?.getString("subscription_type") ?: throw RuntimeException("Subscription type required!")
        val type = SubscriptionType.valueOf(stringType)
        // The type must be set before start, which loads the subscriptions.
        presenter.subscriptionType = type
        presenter.start()
    }

    override fun updateActionBar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                // The type is read from the arguments again, with the same failures as in
                // onViewCreated.
                val stringType =
                    arguments?.getString("subscription_type") ?: throw RuntimeException("Subscription type required!")
                val title = when (SubscriptionType.valueOf(stringType)) {
                    SubscriptionType.SMS -> R.string.subscriptions_title_sms
                    SubscriptionType.EMAIL -> R.string.subscriptions_title_email
                    SubscriptionType.PUSH -> R.string.subscriptions_title_push
                }
                setTitle(title)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        }
    }

    override fun showSubscriptions(subscriptions: List<OptionView>) {
        subscriptionDelegate.updateItems(subscriptions, adapter)
        // Passing true makes updateList always replace the rows with this new list.
        updateList(subscriptions, true)
    }

    override fun showUnsubscribeAllDone() {
        subscriptionDelegate.updateItems(emptyList(), adapter)
        // After the delegate's items are replaced, the header row is added or removed to match the
        // current selectedIds.
        refreshSelection()
    }

    override fun updateSubscriptionState(subscriptionId: String, value: Boolean) {
        if (value) {
            subscriptionDelegate.selectedIds += subscriptionId
        } else {
            subscriptionDelegate.selectedIds -= subscriptionId
        }
        // Index is taken over all adapter items, so it counts the header row at position 0 when
        // that row is shown and matches the adapter position passed to notifyItemChanged.
        adapter.items
            .indexOfFirst { it is OptionView && it.id == subscriptionId }
            .takeIf { it != -1 }
            ?.let {
                adapter.notifyItemChanged(
                    it,
                    SubscriptionDelegate.Payload.UPDATE_SELECTION
                )
            }
        refreshSelection()
    }

    private fun refreshSelection() {
        // Keeps the current option rows and drops the header, so updateList can put the header
        // back if it is needed.
        val subscriptions = adapter.items.filterIsInstance<OptionView>()
        updateList(subscriptions, false)
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun hideLoading() {
        viewStateSwitcher.showContent()
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    /**
     * Traced cases: with ids selected and no header, the header is added. With ids selected and
     * the header shown, the list is left alone unless the flag is true. With no ids and the header
     * shown, only the options remain. With no ids and no header, nothing changes unless the flag
     * is true. A true flag always replaces the items.
     */
    private fun updateList(subscriptions: List<OptionView>, hasMarketingListModel: Boolean) {
        val unsubscribeAllItem = adapter.items.any { it is UnsubscribeAllDelegate.UnsubscribeAllItem }
        when {
            subscriptionDelegate.selectedIds.isNotEmpty() -> {
                if (!unsubscribeAllItem || hasMarketingListModel) {
                    val newItems = sequence {
                        yield(UnsubscribeAllDelegate.UnsubscribeAllItem())
                        yieldAll(subscriptions)
                    }
                    adapter.setItems(newItems.toList())
                }
            }

            unsubscribeAllItem || hasMarketingListModel -> {
                adapter.setItems(subscriptions)
            }
        }
    }

    companion object Factory {
        fun newInstance(type: SubscriptionType): SubscriptionsFragment {
            return SubscriptionsFragment().apply {
                // Reuses any existing arguments bundle and stores the enum name, which
                // onViewCreated and updateActionBar read back with valueOf.
                arguments = (arguments ?: Bundle()).apply {
                    putString("subscription_type", type.name)
                }
            }
        }
    }

}
