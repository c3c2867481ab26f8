/*
 * Binds the refund-method layout: a content group, the list of methods and a continue button.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_reclamation_refund_type (the refund methods). */
class FragmentReclamationRefundTypeBinding private constructor(
    private val rootView: View,
    val vgContent: ViewGroup,
    val rvMethods: RecyclerView,
    val tvContinue: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each view is found once by id here. requireViewById throws IllegalArgumentException if
         * an id is missing, so the failure shows at bind time rather than on a later click or list
         * update.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentReclamationRefundTypeBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.vgContent),
            ViewCompat.requireViewById(rootView, R.id.rvMethods),
            ViewCompat.requireViewById(rootView, R.id.tvContinue),
        )
    }
}
