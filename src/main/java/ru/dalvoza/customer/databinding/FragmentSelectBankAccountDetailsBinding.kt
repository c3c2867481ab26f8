/*
 * Binds the bank picker layout: a query field, the results list, an empty-state text and a loading
 * view.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_select_bank_account_details (the bank picker of a reclamation). */
class FragmentSelectBankAccountDetailsBinding private constructor(
    private val rootView: View,
    val etQuery: EditText,
    val rvAddresses: RecyclerView,
    val tvEmpty: TextView,
    val vgLoading: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The list field is rvAddresses, the same name as its id, and vgLoading is a plain View.
         * Each lookup throws IllegalArgumentException for a missing id, so bind fails at once on a
         * layout without them.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentSelectBankAccountDetailsBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.etQuery),
            ViewCompat.requireViewById(rootView, R.id.rvAddresses),
            ViewCompat.requireViewById(rootView, R.id.tvEmpty),
            ViewCompat.requireViewById(rootView, R.id.vgLoading),
        )
    }
}
