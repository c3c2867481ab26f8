/*
 * Moxy view contract for the address search screen. For progress and the suggestion list, only the
 * latest call is kept and replayed to a re-attached view, while selection, errors and closing run
 * once.
 */
package ru.dalvoza.presentation.choose.search

import app.search.SuggestionItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.dalvoza.domain.order.FullAddressInfo

@AddToEndSingle
interface AddressChooseSearchView : MvpView {
    fun showProgress(show: Boolean)
    fun showSuggestions(items: List<SuggestionItem>)

    @OneExecution
    fun showSelectedAddress(selected: FullAddressInfo)

    @OneExecution
    fun showError(msg: String)

    @OneExecution
    fun closeScreen()
}
