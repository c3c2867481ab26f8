/*
 * Shows an installment payment offer and keeps it in step with its view model. createBinding
 * inflates the layout, checks that each required view is present and packs the kept ones into the
 * binding. observeViewModel then feeds the plan texts, the formatted total, the payments list and
 * the agreement conditions into those views, but only while the fragment is started.
 * setClickListeners wires the checkbox and the two cards, and onStart and onStop tell the view
 * model when the screen appears and disappears.
 */
package spay.sdk.internal

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.di3.AddressFormBinding
import app.di3.CardSelectionListener
import app.di3.EmptyContract
import app.di3.SdkComponent
import app.di3.ViewModelFactory
import core.formatAmount
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import listeners.FragmentActionListener
import listeners.FragmentClickListener
import spay.sdk.di.SdkComponentHolder
import spay.sdk.R

internal class BnplOrderFragment : 
    BaseFragment2<BnplOrderViewModel, AddressFormBinding>(),
    EmptyContract {

    override fun createBinding(): AddressFormBinding {
        // With a null parent and attach set to false, the root comes back detached, and the
        // fragment base class decides where it goes.
        val inflated = layoutInflater.inflate(R.layout.spay_layout_order_bnpl, null, false)

        // Views are looked up in layout order; the first missing one aborts with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(inflated, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + inflated.resources.getResourceName(id)
                )

        val agreementConditions = requireChild<AppCompatTextView>(R.id.spay_slob_actv_agreement_conditions)
        val applyInstallments = requireChild<AppCompatTextView>(R.id.spay_slob_actv_apply_payment_in_installments)
        // Looked up only so that a missing view fails here with its resource name; the result is
        // not kept.
        requireChild<AppCompatTextView>(R.id.spay_slob_actv_cancel_payment_in_installments)
        val header = requireChild<AppCompatTextView>(R.id.spay_slob_actv_header)
        val paymentCount = requireChild<AppCompatTextView>(R.id.spay_slob_actv_payment_count)
        val total = requireChild<AppCompatTextView>(R.id.spay_slob_actv_total)
        val agreementBox = requireChild<AppCompatCheckBox>(R.id.spay_slob_chck_agreement_conditions)
        // These lookups also only check that the views exist, since none of them is passed to the
        // binding.
        requireChild<CardView>(R.id.spay_slob_cv_agreement_conditions)
        val applyCard = requireChild<CardView>(R.id.spay_slob_cv_apply_payment_in_installments)
        requireChild<CardView>(R.id.spay_slob_cv_bnpl_graph)
        val declineCard = requireChild<CardView>(R.id.spay_slob_cv_decline_payment_in_installments)
        requireChild<FrameLayout>(R.id.spay_slob_fl_total)
        requireChild<ConstraintLayout>(R.id.spay_slob_root)
        val paymentCountList = requireChild<RecyclerView>(R.id.spay_slob_rv_bnpl_payment_count)

        // The root is cast to NestedScrollView, so a layout whose root has another type throws
        // ClassCastException here.
        return AddressFormBinding(
            inflated as NestedScrollView,
            agreementConditions,
            applyInstallments,
            header,
            paymentCount,
            total,
            agreementBox,
            applyCard,
            declineCard,
            paymentCountList
        )
    }

    override fun getViewModelClass(): Class<BnplOrderViewModel> {
        return BnplOrderViewModel::class.java
    }

    override fun injectDependencies() {
        val component = SdkComponentHolder.component
        // With no component held, viewModelFactory is left as it was; the cast on the next line
        // throws if the component is not an SdkComponent.
        if (component != null) {
            viewModelFactory = (component as SdkComponent).viewModelFactoryProvider.get() as ViewModelFactory
        }
    }

    override fun observeViewModel() {
        
        // Observe payment plan
        val paymentPlan = viewModel.paymentPlan.filterNotNull()
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the fragment stops and starts it again on
            // the next start, so the views are only written while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                paymentPlan.collect { plan ->
                    binding.apply {
                        // A missing button or graph block, or a null text, shows an empty string
                        // instead of failing.
                        priceView.text = plan.buttonBnpl?.header.orEmpty()
                        totalView.text = plan.graphBnpl?.content.orEmpty()
                    }
                }
            }
        }
        
        // Observe order state sum
        val orderState = viewModel.state.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                orderState.collect { state ->
                    val totalText = binding.hintView
                    // The formatted sum and the currency fill the currency pattern, and a null
                    // currency becomes an empty string.
                    totalText.text = totalText.context.getString(
                        R.string.spay_currency_pattern,
                        state.paymentsHeader?.sum.formatAmount(),
                        state.currency.orEmpty()
                    )
                }
            }
        }
        
        // Observe payments list
        val paymentsList = viewModel.paymentsList.filterNotNull()
        lifecycleScope.launch(
            block = OrderStateCollector(this, Lifecycle.State.STARTED, paymentsList, this)
        )
        
        // Observe agreement conditions
        val agreementConditions = viewModel.agreementConditions.filterNotNull()
        lifecycleScope.launch(
            block = LifecycleFlowCollector(this, Lifecycle.State.STARTED, agreementConditions, this)
        )
    }

    override fun setClickListeners() {
        binding.apply {
            // Each listener gets this fragment, so taps and checks are passed back to it.
            agreeBox.setOnCheckedChangeListener(CardSelectionListener(this@BnplOrderFragment))
            topCard.setOnClickListener(FragmentClickListener(this@BnplOrderFragment, 2))
            bottomCard.setOnClickListener(FragmentActionListener(this@BnplOrderFragment, 3))
        }
    }

    override fun onStart() {
        super.onStart()
        // Fires on every start, so Appear and Disappear pair up each time the screen is shown and
        // hidden.
        viewModel.handleEvent(BnplViewEvent.Appear)
    }

    override fun onStop() {
        super.onStop()
        viewModel.handleEvent(BnplViewEvent.Disappear)
    }
}
