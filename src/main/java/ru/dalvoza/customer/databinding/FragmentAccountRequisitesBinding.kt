/*
 * Binds an already inflated refund-account layout to typed fields, looking up each view once by id
 * in bind.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import ru.dalvoza.design.TextFieldView
import ru.pridano.customer.R

/** The views of layout fragment_account_requisites (the refund account of a reclamation). */
class FragmentAccountRequisitesBinding private constructor(
    private val rootView: View,
    val cvHolderName: TextFieldView,
    val tilAccount: TextInputLayout,
    val etAccount: EditText,
    val cvBank: TextFieldView,
    val tvContinue: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentAccountRequisitesBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.cvHolderName),
            ViewCompat.requireViewById(rootView, R.id.tilAccount),
            ViewCompat.requireViewById(rootView, R.id.etAccount),
            ViewCompat.requireViewById(rootView, R.id.cvBank),
            ViewCompat.requireViewById(rootView, R.id.tvContinue),
        )
    }
}
