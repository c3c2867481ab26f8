/*
 * Shows an empty-state screen by inflating FrameBinding.
 */
package app.di3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class EmptyStateFragment : Fragment(), EmptyContract {
    /**
     * Inflating with no parent means the root view takes no layout params from container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return FrameBinding.inflate(layoutInflater, null, false).root
    }
}
