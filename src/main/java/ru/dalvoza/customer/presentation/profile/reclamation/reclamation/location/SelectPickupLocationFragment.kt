/*
 * Bridges the reclamation flow to the address chooser: it opens the chooser at once and hands the
 * picked address back through a result router. onAttach builds the shared presenter component if
 * needed and wires up a new presenter. onViewCreated starts that presenter, which calls
 * goToSelectAddress. The chooser's answer arrives in onActivityResult under request code 100 and
 * is stored in the presenter. When the fragment is shown again, the presenter passes the address
 * to onAddressSelected or calls exit. Each navigation step goes through runWhenStateSafe, which
 * delays it while the state is saved.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.di7.ComponentHolder
import app.navigation.EmptyScreen
import app.navigation.PopCommand
import app.navigation.PopToScreen
import app.navigation.createNavigator
import app.navigation.fragmentScreen
import app.presenter.di.PresenterComponent
import app.presenter.di.PresenterComponentHolder
import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.CheckoutResult
import ru.dalvoza.ChooseAddressRouter
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.DraftReclamationDetailsRouter
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.presentation.base.navigation.ResultRouter
import ru.pridano.customer.R

class SelectPickupLocationFragment : AbsBaseFragment<SelectPickupLocationPresenterContract>(R.layout.fragment_select_pickup_location),
    SelectPickupLocationView {

    private val routerProvider = ServiceLocatorRouterProvider.instance

    /**
     * The delegate calls the service locator on every read, so the locator must be ready before
     * navigation or a result arrives.
     */
    private val chooseAddressRouter: ChooseAddressRouter by routerProvider

    override fun onAddressSelected(deliveryAddress: DeliveryAddressView) {
        // newInstance stores the router under this key, but only a DraftReclamationDetailsRouter
        // is used; any other ResultRouter, or none, makes this a no-op.
        val router = arguments?.getSerializable("result_router") as? DraftReclamationDetailsRouter ?: return
        router.showResult(deliveryAddress, this)
    }

    override fun doWhenViewStateSaved(action: () -> Unit) = runWhenStateSafe(action)

    override fun goToSelectAddress() {
        runWhenStateSafe {
            // Request code 100 ties the chooser's answer to the check in onActivityResult.
            val targetScreen = chooseAddressRouter.createForDismissed(
                CheckoutResult.CheckoutResultDismissed,
                ChooseAddressRouter.DeliveryAddressOptions(
                    title = R.string.select_pickup_location_title,
                    desc = R.string.select_pickup_location_description,
                    showInstruction = false
                )
            ).fragmentScreen().createNavigator(this, 100)
            findRouter()
                .dispatch(PopToScreen(targetScreen, false))
            findRouter()
                .dispatch(PopCommand)
        }
    }

    override fun exit() {
        runWhenStateSafe {
            findRouter()
                .dispatch(EmptyScreen)
        }
    }

    // Runs the action right away while the state is not saved, otherwise posts it to the view
    private fun runWhenStateSafe(action: () -> Unit) {
        // When the state is already saved, the action waits for the next view post; with no view
        // it is silently dropped.
        if (!isStateSaved) {
            action()
        } else {
            view?.post { action() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or unparsable result leaves the presenter's address null, so the next show
        // of this fragment ends in exit.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // parseResult yields a pair, and only its first element, the address, is used.
            val deliveryAddress = chooseAddressRouter.parseResult(data)?.first ?: return
            presenter.setDeliveryAddress(deliveryAddress)
        }
    }

    class ServiceLocatorRouterProvider : ReadOnlyProperty<SelectPickupLocationFragment, ChooseAddressRouter> {
        companion object {
            /**
             * Holds no state, so this one instance serves every fragment.
             */
            val instance = ServiceLocatorRouterProvider()
        }
        override fun getValue(thisRef: SelectPickupLocationFragment, property: KProperty<*>): ChooseAddressRouter {
            return ServiceLocatorHolder.locator.get(ChooseAddressRouter::class.java)
        }
    }

    /**
     * onAttach below sets the presenter directly.
     */
    override val needsInjection = false

    override fun onAttach(context: Context) {
        // The component is built only once, from the app component and the auth component, and
        // every fragment that attaches later reuses it.
        if (PresenterComponentHolder.getComponent() == null) {
            // runCatching turns any failure while reading the app component into this
            // RuntimeException.
            val appComponent = runCatching { ComponentHolder.component }.getOrNull()
                ?: throw RuntimeException("AppComponent must be initialized before get")
            PresenterComponentHolder.setComponent(
                PresenterComponent(
                    appComponent,
                    AuthComponent.Holder.instance
                )
            )
        }
        PresenterComponentHolder.getComponent()!!.newFactory()

        // The presenter and its view link must exist before super.onAttach and before
        // onViewCreated calls start.
        presenter = SelectPickupLocationPresenter().also { it.view = this }
        super.onAttach(context)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible again, the presenter either delivers the stored address or exits.
        presenter.onViewHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starting here means goToSelectAddress runs once a view exists for any posted action.
        presenter.start()
    }

    companion object {
        fun newInstance(resultRouter: ResultRouter<DeliveryAddressView>) = SelectPickupLocationFragment().apply {
            arguments = Bundle().apply { putSerializable("result_router", resultRouter) }
        }
    }
}
