/*
 * Hosts an address picker that switches between a map child fragment and a search child fragment
 * inside one container, with toolbar menu items for switching by hand. The fragment owns a DI
 * component keyed by its scope name, and the presenter is taken from that component. The presenter
 * decides which child to show and when to return an address. Both children are added once and are
 * then only shown or hidden, so their state survives switches.
 */
package ru.dalvoza.presentation.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import addresschoose.di.AddressChooseComponentFactory
import by.kirich1409.viewbindingdelegate.viewBinding
import moxy.ktx.moxyPresenter
import app.navigation.EmptyScreen
import ru.dalvoza.address_chooser.databinding.FragmentAddressChooseBinding
import ru.dalvoza.domain.address.choose.AddressChooseMode
import ru.dalvoza.domain.order.Address
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.moxy.BaseFragment
import ru.dalvoza.presentation.choose.map.AddressChooseMapFragment
import ru.dalvoza.presentation.choose.search.AddressChooseSearchFragment
import ru.dalvoza.presentation.model.toAddressView
import ru.pridano.customer.R

class AddressChooseFragment : BaseFragment(R.layout.fragment_address_choose), AddressChooseView {

  private val binding by viewBinding(FragmentAddressChooseBinding::bind)

  /**
   * Resolved from the component that onScopeCreated registers under the same scope name, so that
   * component must already exist.
   */
  private val presenter: AddressChoosePresenter by moxyPresenter {
    AddressChooseComponentFactory.get(getScopeName()).addressChoosePresenter
  }

  override fun onScopeCreated() {
    // Reads the mode that newInstance stored under "address"; if the argument is missing, the !!
    // throws here.
    val args = AddressChooseComponentFactory.Args(requireArguments().getParcelable<AddressChooseMode>("address")!!)
    AddressChooseComponentFactory.create(args, getScopeName())
  }

  override fun onFragmentFinishing() {
    AddressChooseComponentFactory.release(getScopeName())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The toolbar lives in the included app bar layout
    val toolbar = binding.root.findViewById<Toolbar>(R.id.tActionBar)!!
    toolbar.inflateMenu(R.menu.menu_address_choose)
    toolbar.menu.findItem(R.id.choose_on_map).setOnMenuItemClickListener {
      // Goes through the Moxy view state rather than calling the fragment directly, so the chosen
      // screen is recorded and replayed after recreation.
      presenter.viewState.showScreen(AddressChooseScreen.MAP)
      true
    }
    toolbar.menu.findItem(R.id.enter_manually).setOnMenuItemClickListener {
      presenter.viewState.showScreen(AddressChooseScreen.SEARCH)
      true
    }
    toolbar.setTitle(R.string.choose_address_title)
    toolbar.navigationIcon = getFragmentTintedDrawable(R.drawable.ic_close, ColorSource.AttrColor(R.attr.appIconColor))
    toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    // On first creation both children are added hidden, and showScreen later reveals one of them.
    // After a restore the fragment manager has already recreated them, so they are found by tag.
    // commitNow makes them present before any later transaction runs.
    if (savedInstanceState == null) {
      childFragmentManager.commitNow {
        searchFragment = AddressChooseSearchFragment()
        mapFragment = AddressChooseMapFragment()
        add(R.id.fcvRoot, mapFragment, MAP)
        add(R.id.fcvRoot, searchFragment, SEARCH)
        hide(searchFragment)
        hide(mapFragment)
      }
    } else {
      searchFragment = childFragmentManager.findFragmentByTag(SEARCH) as AddressChooseSearchFragment
      mapFragment = childFragmentManager.findFragmentByTag(MAP) as AddressChooseMapFragment
    }
  }

  /**
   * Assigned in onViewCreated; showScreen reads both fields, so it relies on onViewCreated having
   * run first.
   */
  private lateinit var searchFragment: AddressChooseSearchFragment

  private lateinit var mapFragment: AddressChooseMapFragment

  override fun showScreen(screen: AddressChooseScreen) {
    val toolbar = binding.root.findViewById<Toolbar>(R.id.tActionBar)!!
    // Each menu item offers the other screen: on SEARCH only "choose on map" is visible, and on
    // MAP only "enter manually" is visible.
    toolbar.menu.findItem(R.id.choose_on_map).isVisible = screen == AddressChooseScreen.SEARCH
    toolbar.menu.findItem(R.id.enter_manually).isVisible = screen == AddressChooseScreen.MAP
    childFragmentManager.commit {
      when (screen) {
        AddressChooseScreen.MAP -> {
          hide(searchFragment)
          show(mapFragment)
          hideKeyboard()
        }
        else -> {
          show(searchFragment)
          hide(mapFragment)
        }
      }
    }
  }

  override fun returnAddress(address: Address?) {
    // A null address sends no result and only closes through the router.
    if (address != null) {
      val result = Intent().putExtra("address", address.toAddressView())
      targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
    }
    router.dispatch(EmptyScreen)
  }

  companion object {
    private const val SEARCH = "SEARCH"
    private const val MAP = "MAP"

    fun newInstance(mode: AddressChooseMode) = AddressChooseFragment().apply {
      arguments = Bundle().apply { putParcelable("address", mode) }
    }
  }
}
