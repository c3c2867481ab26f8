/*
 * Shows refund types as a single-choice radio list and hands the chosen type back through a router
 * passed in the fragment arguments. onAttach builds the presenter from the "reclamation_form"
 * argument, and onViewCreated wires the list, click handlers and state switcher before starting
 * it. The presenter then drives the screen through the RefundTypeView calls. Tapping a radio item
 * reaches the presenter through the selection listener. Continue asks the presenter to send the
 * stored type back via returnResult.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.presenter.di.PresenterComponentHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import app.reclamation2.ReclamationOptions
import ru.dalvoza.customer.databinding.FragmentReclamationRefundTypeBinding
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.RefundTypeResultRouter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.domain.order.reclamation.Reclamation.RefundType
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.ObservableItem
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.design.dialog.RadioSelectionDelegate as RadioItemDelegate
import ru.pridano.customer.R

class RefundTypeFragment : TitledFragment<RefundTypeActions>(R.layout.fragment_reclamation_refund_type),
    RefundTypeView {

    /**
     * The lateinit fields are only assigned in onViewCreated, so any view call made before it
     * throws.
     */
    private lateinit var adapter: DelegationAdapter
    private lateinit var selectManager: ObservableItem
    private lateinit var viewStateSwitcher: ViewStateSwitcher

    override fun showMethods(methods: List<RadioItemDelegate.Item>) {
        adapter.setItems(methods)
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showContent() {
        viewStateSwitcher.showContent()
    }

    /**
     * Picks the list item whose value equals the given type, or passes null when no loaded item
     * matches.
     */
    override fun selectMethod(type: RefundType) {
        selectManager.setItem(
            adapter.items
                .filterIsInstance<RadioItemDelegate.Item>()
                .firstOrNull { it.value == type }
        )
    }

    override fun returnResult(refundType: RefundType) {

        // Without a router in the arguments the result is silently dropped.
        val resultRouter =
            ((arguments?.getSerializable("result_router")) as? RefundTypeResultRouter) ?: return

        resultRouter.showResult(refundType, this)
    }

    override val needsInjection = false

    override fun updateActionBar() {
        // Installs the layout toolbar as the support action bar, then sets the title and a back
        // arrow tinted with the app icon colour.
        view?.findViewById<Toolbar>(R.id.tActionBar).also {
            (activity as? AppCompatActivity)?.setSupportActionBar(it)
            (activity as? AppCompatActivity)?.supportActionBar?.apply {
                setTitle(R.string.reclamation_refund_method_title)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(
                    this@RefundTypeFragment.getFragmentTintedDrawable(
                        R.drawable.ic_back,
                        ColorSource.AttrColor(R.attr.appIconColor)
                    )
                )
            }
        }
    }

    /**
     * Sets Continue's enabled state to the given value.
     */
    override fun setContinueEnabled(enabled: Boolean) {
        views.tvContinue.isEnabled = enabled
    }

    /**
     * Bound from requireView(), so this is only usable while the fragment has a view.
     */
    private val views: FragmentReclamationRefundTypeBinding by viewBinding { fragment: RefundTypeFragment ->
        FragmentReclamationRefundTypeBinding.bind(fragment.requireView())
    }

    override fun onAttach(context: Context) {
        val component = PresenterComponentHolder.get()
        // A missing form argument throws, so the screen cannot open without one.
        val reclamationForm = requireArguments().getParcelable<ReclamationOptions>("reclamation_form")
            ?: throw RuntimeException("Reclamation form required!")
        // The presenter is built by hand here and given this fragment as its view before
        // super.onAttach runs.
        presenter = RefundTypePresenter(
            component.appComponent.eventBus(),
            ResourceManager(component.appComponent.context()),
            reclamationForm
        ).also { it.view = this }
        super.onAttach(context)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)

        // Stays disabled until the presenter reports a selection through setContinueEnabled(true).
        views.tvContinue.isEnabled = false

        // Clicks within 500 ms of the last accepted one are ignored
        var continueClickTime = 0L
        views.tvContinue.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now > continueClickTime) {
                continueClickTime = now + 500
                presenter.onContinue()
            }
        }

        // Same throttle as Continue, applied to the retry button, which reloads the methods. For
        // example, after a tap accepted at 2000 ms, taps up to 2500 ms are ignored.
        var retryClickTime = 0L
        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now > retryClickTime) {
                    retryClickTime = now + 500
                    presenter.getRefundMethods()
                }
            }

        val context = requireContext()

        adapter = DelegationAdapter()
        selectManager = ObservableItem(adapter)

        val radioItemDelegate = RadioItemDelegate(context, selectManager, true) { }
        // Every item chosen in the list goes to the presenter, which stores its value and enables
        // Continue.
        selectManager.listener = {
            presenter.onMethodSelected(it as RadioItemDelegate.Item)
        }

        adapter.delegatesManager.addDelegate(radioItemDelegate)

        views.rvMethods.setHasFixedSize(true)
        views.rvMethods.layoutManager = LinearLayoutManager(context)
        views.rvMethods.adapter = adapter

        // Must come last: start loads the methods and calls showLoading and showMethods, which
        // need the switcher and adapter set up above.
        presenter.start()
    }

    companion object
}
