/*
 * Holds the favourite list editor's views: the list name input, the tags list, the action label
 * and the content container. All of them are passed in already found.
 */
package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dalvoza.design.InputFieldView

/** The views of fragment_change_favorite_list (creating, renaming or saving a favourite list). */
class ChangeFavoriteListBinding(
    private val rootView: CoordinatorLayout,
    val cvListName: InputFieldView,
    val rvTags: RecyclerView,
    val tvAction: TextView,
    val vgContent: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
