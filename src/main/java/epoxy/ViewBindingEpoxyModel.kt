/*
 * Adapts Epoxy's view-based bind to a typed binding.
 */
package epoxy

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModel

/**
 * An Epoxy model whose row is bound through a view binding: [bindBinding] makes the binding of the
 * row's view, [bind] fills it.
 */
abstract class ViewBindingEpoxyModel<T : ViewBinding> : EpoxyModel<View>() {

    abstract val bindBinding: (View) -> T

    abstract fun bind(binding: T)

    /**
     * Builds a fresh binding on every bind call before handing it to the typed bind.
     */
    override fun bind(view: View) = bind(bindBinding(view))
}
