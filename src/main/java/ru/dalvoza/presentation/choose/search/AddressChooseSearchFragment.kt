/*
 * Moxy view of the address search. It wires the query field and the suggestion list to
 * AddressChooseSearchPresenter and renders what the presenter sends back. Text edits go to
 * onQueryChanged, suggestion taps reach onSuggestionClicked through SuggestionController, and a
 * confirmed dialog goes to onAddressConfirmed. The settingQuery flag lets the presenter rewrite
 * the field without that write starting a new search.
 */
package ru.dalvoza.presentation.choose.search

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import addresschoose.di.AddressChooseComponentFactory
import app.search.SuggestionItem
import moxy.ktx.moxyPresenter
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.moxy.BaseFragment
import ru.pridano.customer.R

/**
 * The address chooser's search screen (a child of AddressChooseFragment, whose scope holds the
 * chooser's component): the query field and the suggestions found for it. A suggestion with a
 * house is the chosen address; another one narrows the query.
 */
class AddressChooseSearchFragment : BaseFragment(R.layout.fragment_address_search), AddressChooseSearchView {

    private val presenter by moxyPresenter {
        // The parent must set parentScopeName; the !! throws when it is null, so this fragment
        // cannot be used on its own.
        AddressChooseComponentFactory[parentScopeName!!].searchPresenter
    }

    private val controller = SuggestionController()

    /** Set while the presenter puts its text in the field, so that text is not searched again. */
    private var settingQuery = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvSuggestions)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
        controller.onSuggestClicked = presenter::onSuggestionClicked
        // doAfterTextChanged fires on every edit, including setText, hence the settingQuery check.
        view.findViewById<EditText>(R.id.etQuery)!!.doAfterTextChanged {
            if (!settingQuery) presenter.onQueryChanged(it?.toString().orEmpty())
        }
    }

    override fun showProgress(show: Boolean) {
        // view? makes this a no-op while the fragment has no view.
        view?.findViewById<ProgressBar>(R.id.pbLoading)?.isVisible = show
    }

    override fun showSuggestions(items: List<SuggestionItem>) = controller.setData(items)

    override fun showSelectedAddress(selected: FullAddressInfo) {
        AlertDialog.Builder(requireContext())
            .setMessage(selected.address)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.onAddressConfirmed(selected) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The query's text (SearchViewState's "setQuery"). */
    override fun showError(msg: String) {
        val field = view?.findViewById<EditText>(R.id.etQuery) ?: return
        // The watcher runs inside setText, so the flag is already set when the watcher checks it
        // and is cleared afterwards; setSelection then puts the cursor after the new text.
        settingQuery = true
        field.setText(msg)
        field.setSelection(msg.length)
        settingQuery = false
    }

    override fun closeScreen() = hideKeyboard()
}
