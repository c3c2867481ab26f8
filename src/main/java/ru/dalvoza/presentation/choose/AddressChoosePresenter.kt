/*
 * Picks the first screen from the chooser mode and forwards events from the shared mediator to the
 * view on the UI scheduler. This keeps screen switches and the picked address in step with the
 * child screens.
 */
package ru.dalvoza.presentation.choose

import action.AddressChooseAction
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.address.choose.AddressChooseEventsMediator
import ru.dalvoza.domain.address.choose.AddressChooseMode
import ru.dalvoza.domain.order.Address
import ru.dalvoza.presentation.base.moxy.BasePresenter
import ru.dalvoza.presentation.choose.AddressChooseScreen.MAP
import ru.dalvoza.presentation.choose.AddressChooseScreen.SEARCH

class AddressChoosePresenter(
  private val strategy: AddressChooseMode,
  private val addressChooseEventsMediator: AddressChooseEventsMediator,
  private val schedulers: RxSchedulers
) : BasePresenter<AddressChooseView>() {

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    // Both ChooseMode variants start on the map; only EnterManually starts on search.
    val screen = when (val strategy = strategy) {
      is AddressChooseMode.ChooseMode.Choose -> MAP
      is AddressChooseMode.ChooseMode.Skip -> MAP
      is AddressChooseMode.EnterManually -> SEARCH
    }
    viewState.showScreen(screen)
    addressChooseEventsMediator.events
      .observeOn(schedulers.ui())
      .subscribe { event ->
        when (event) {
          is AddressChooseAction.AddressSelected -> {
            // A missing info or address yields returnAddress(null), which closes without a result.
            viewState.returnAddress(event.info?.address?.let { Address(it) })
          }
          is AddressChooseAction.ScreenChanged -> {
            viewState.showScreen(event.screen)
          }
          is AddressChooseAction.Search -> viewState.showScreen(SEARCH)
        }
      }
      .let(disposables::add)
  }
}
