/*
 * Shows a delivery-address screen where the user picks an address and fills in flat, entrance,
 * floor and comment fields, driven by a Moxy presenter. The fragment builds a component scope from
 * its arguments in onScopeCreated, takes the presenter from that scope and releases the scope when
 * finishing. The presenter pushes state through the view methods. Field edits flow back into the
 * presenter's loaded* properties through a single text-change subscription. A finished choice is
 * returned both through selectResultWrapper and through the target fragment's onActivityResult,
 * after which the screen exits.
 */
package ru.dalvoza.presentation.delivery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.concurrent.atomic.AtomicReference

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.jakewharton.rxbinding3.widget.textChanges

import app.delivery3.DeliveryAddressComponentFactory

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import moxy.ktx.moxyPresenter

import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.fragmentScreen

import ru.dalvoza.ChosenDeliveryAddressResult as DeliveryAddressSelection
import ru.dalvoza.CheckoutResult as DeliveryRequest
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.domain.address.choose.AddressChooseMode
import ru.dalvoza.domain.order.Address as OrderAddress
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.CharTypeFilter
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.clicks
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.moxy.BaseFragment
import ru.dalvoza.presentation.choose.AddressChooseFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.AddressView
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.screen.DeliveryAddressUi

import ru.pridano.customer.R

class DeliveryAddressFragment :
    BaseFragment(R.layout.fragment_delivery_address),
    DeliveryAddressMvpView {

    private val binding by viewBinding(DeliveryAddressFragmentSpecialInlinedViewBindingFragmentDefaultClosure())

    private lateinit var viewStateSwitcher: ViewStateSwitcher

    /**
     * Main-looper handler for deferred navigation; every pending post is removed in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reads the presenter from the component registered under getScopeName(), so the scope from
     * onScopeCreated must exist before first access.
     */
    internal val presenter: DeliveryAddressPresenter by moxyPresenter {
        DeliveryAddressComponentFactory[getScopeName()].presenter
    }

    /**
     * Starts as an empty disposable, so dispose calls made before listenToTextChanges has
     * subscribed do nothing.
     */
    private var textWatchersDisposable: Disposable = Disposables.empty()

    override fun onFragmentFinishing() {
        DeliveryAddressComponentFactory.release(getScopeName())
    }

    override fun onScopeCreated() {
        // Both parcelables are force-unwrapped, so a fragment built without newInstance throws
        // NullPointerException here.
        DeliveryAddressComponentFactory.create(
            DeliveryAddressComponentFactory.Args(
                request = arguments?.getParcelable<DeliveryRequest>(ARGUMENT_REQUEST)!!,
                strategy = arguments?.getParcelable<DeliveryStrategy>(ARGUMENT_ADDRESS)!!,
                goToSelectAddressWhenEmpty = ui.goToSelectAddressWhenEmpty
            ),
            getScopeName()
        )
    }

    override fun navigateToChooseAddress(strategy: AddressChooseMode) {
        // Posting defers the screen change to a later main-thread message, and onDestroyView drops
        // it if the view goes first.
        handler.post {
            val fragment = AddressChooseFragment.newInstance(strategy)
            // Registering this fragment as target routes the chooser's answer to onActivityResult
            // under REQUEST_CHOOSE_ADDRESS.
            fragment.setTargetFragment(this, REQUEST_CHOOSE_ADDRESS)
            router.dispatch(PopToScreen(fragment.fragmentScreen(), false))
        }
    }

    override fun showAddressDetails(address: AddressView?) {
        // A null address or null name falls back to the "select address" prompt.
        binding.tvSelectAddress.text = address?.name
            ?: getString(R.string.delivery_address_select_address)
    }

    override fun showOrder(result: DeliveryRequest.CheckoutOutcome, address: DeliveryAddressView) {
        // Publishes the same outcome and address through the shared result wrapper before also
        // sending it as an Intent below.
        selectResultWrapper.setResult(
            this,
            DeliveryAddressSelection(result, address)
        )
        val intent = Intent()
            .putExtra("extra.address_details", address)
            .putExtra("extra.return_result", result)
        // The target is read into a local before ExitScreen is dispatched and is called only after
        // it.
        val targetFragment = targetFragment
        router.dispatch(ExitScreen)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
    }

    override fun showAddress(flat: CharSequence, entrance: CharSequence, floor: CharSequence, comment: CharSequence) {
        // Unsubscribing first keeps these programmatic setText calls from reaching the presenter
        // as edits; listening resumes once all four fields are filled.
        textWatchersDisposable.dispose()
        binding.etFlat.setText(flat)
        binding.etEntrance.setText(entrance)
        binding.etFloor.setText(floor)
        binding.etComment.setText(comment)
        listenToTextChanges()
    }

    private fun listenToTextChanges() {
        // Each field's side effect lives in doOnNext, so the subscriber is empty. skipInitialValue
        // drops the text already present at subscribe time, so only later changes update the
        // presenter.
        Observable.merge(
            binding.etFlat.textChanges().skipInitialValue()
                .doOnNext { presenter.loadedFlat = it },
            binding.etEntrance.textChanges().skipInitialValue()
                .doOnNext { presenter.loadedEntrance = it },
            binding.etFloor.textChanges().skipInitialValue()
                .doOnNext { presenter.loadedFloor = it },
            binding.etComment.textChanges().skipInitialValue()
                .doOnNext { presenter.loadedComment = it }
        ).subscribe { }
            .let {
                textWatchersDisposable = it
            }
    }

    override fun showFieldError(message: String?) {
        // A non-null message shows the error line; null hides it and clears its text.
        binding.tvError.visibility =
            if (message != null) View.VISIBLE else View.GONE
        binding.tvError.text = message
    }

    override fun showDetailsFields(value: Boolean) {
        binding.gDetailFields.visibility =
            if (value) View.VISIBLE else View.GONE
    }

    override fun setSaveEnabled(isEnabled: Boolean) {
        binding.tvSave.isEnabled = isEnabled
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun clearErrors() {
        viewStateSwitcher.showContent()
    }

    override fun close() {
        // Switches the content container to its loading state.
        viewStateSwitcher.showLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before showError, clearErrors or close, since viewStateSwitcher is lateinit and
        // throws UninitializedPropertyAccessException if unset.
        viewStateSwitcher = ViewStateSwitcherFactory.create(binding.vgContent)
        // The description line is visible only when the ui arguments carry an action text
        // resource.
        binding.tvDescription.visibility =
            if (ui.actionTextResId != null) View.VISIBLE else View.GONE
        ui.actionTextResId?.let {
            binding.tvDescription.setText(it)
        }

        binding.tvSelectAddress
            .clicks { presenter.navigateToChooseAddress() }

        binding.tvSave
            .setOnClickListener(ThrottledSubmitClickListener(AtomicReference(), this))

        with(binding.etComment) {
            // Appends to the existing input filters rather than replacing them.
            filters += CharTypeFilter()
        }

        // The retry view is looked up by id from the whole view, and the force-unwrap throws if
        // the layout lacks it.
        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(ThrottledOrderClickListener(AtomicReference(), this))

        listenToTextChanges()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.tActionBar)!!
        toolbar.setTitle(ui.titleResId)
        toolbar.setNavigationIcon(getFragmentTintedDrawable(R.drawable.ic_close, ColorSource.AttrColor(R.attr.appIconColor)))
        toolbar.setNavigationOnClickListener {
            router.dispatch(ExitScreen)
        }
    }

    override fun onDestroyView() {
        // Cancels posted navigation and stops the text listeners before the bound views are torn
        // down.
        handler.removeCallbacksAndMessages(null)
        textWatchersDisposable.dispose()
        super.onDestroyView()
    }

    /**
     * Re-read from arguments on every access. newInstance accepts a null ui, which makes the first
     * access here throw.
     */
    private val ui: DeliveryAddressUi
        get() = requireArguments().getParcelable<DeliveryAddressUi>(
            ARGUMENT_UI
        ) ?: throw RuntimeException("Ui required!")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Dismisses a dialog tagged "not_enough_item" if the parent manager still holds one, such
        // as one restored after recreation.
        val fragment =
            parentFragmentManager.findFragmentByTag("not_enough_item") as? DialogFragment
        fragment?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CHOOSE_ADDRESS -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the chosen address's name is carried into the order Address handed to
                    // the presenter.
                    val address = data?.getParcelableExtra<AddressView>(
                        "address"
                    )
                    if (address != null) {
                        presenter.onAddressChosen(
                            OrderAddress(address.name)
                        )
                    }
                }
            }
            REQUEST_ALERT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Confirming the alert exits and reports RESULT_CANCELED to the target; any
                    // other control result is ignored.
                    when (AlertBottomSheetFragment.getControlResult(data)) {
                        AlertBottomSheetFragment.ControlResult.OK -> {
                            val targetFragment = targetFragment
                            router.dispatch(ExitScreen)
                            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
                        }
                        else ->
                            Unit
                    }
                }
            }
            else -> Unit
        }
    }

    companion object {

        private const val REQUEST_CHOOSE_ADDRESS = 100
        private const val REQUEST_ALERT = 700

        private const val ARGUMENT_REQUEST = "request"
        private const val ARGUMENT_ADDRESS = "address"
        private const val ARGUMENT_UI = "ui"

        /**
         * Kept in the companion so the receiving screen can read the selection with the same key.
         */
        val selectResultWrapper = FragmentResultWrapper<DeliveryAddressSelection>(
            key = "select_return_result"
        )

        fun newInstance(
            strategy: DeliveryStrategy.AddressSelectionMode,
            request: DeliveryRequest,
            ui: DeliveryAddressUi?
        ) = DeliveryAddressFragment().apply {
            // Reuses an existing arguments bundle if one is already set, then stores request,
            // strategy and ui under their keys.
            val args = arguments ?: Bundle()
            args.putParcelable(ARGUMENT_REQUEST, request)
            args.putParcelable(ARGUMENT_ADDRESS, strategy)
            args.putParcelable(ARGUMENT_UI, ui)
            arguments = args
        }
    }
}
