/*
 * Holds only the online-pay block's ConstraintLayout root and exposes no child views of its own.
 */
package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The product page's online-pay block (its views are looked up by ProductFragmentBinding's maker). */
class OnlinePayBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
