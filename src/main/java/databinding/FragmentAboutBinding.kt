/*
 * Binds an inflated about screen through bind, the only way in since the constructor is private.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_about (the app's version, terms of use and rating). */
class FragmentAboutBinding private constructor(
    private val rootView: View,
    val tvVersion: TextView,
    val tvTermsOfUse: TextView,
    val tvRateApp: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each view is found by ID below the root; a missing ID throws IllegalArgumentException,
         * and a view of another type throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentAboutBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvVersion),
            ViewCompat.requireViewById(rootView, R.id.tvTermsOfUse),
            ViewCompat.requireViewById(rootView, R.id.tvRateApp),
        )
    }
}
