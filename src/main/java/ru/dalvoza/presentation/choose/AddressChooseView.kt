/*
 * Moxy view contract: showScreen keeps only its latest call for replay, while returnAddress runs
 * once and is not replayed.
 */
package ru.dalvoza.presentation.choose

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.dalvoza.domain.order.Address

@AddToEndSingle
interface AddressChooseView : MvpView {

  fun showScreen(screen: AddressChooseScreen)

  @OneExecution
  fun returnAddress(address: Address?)
}
