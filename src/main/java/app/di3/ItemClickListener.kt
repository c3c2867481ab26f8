/*
 * Handles a click on one adapter row by looking the row's model up in the adapter's current list
 * at click time.
 */
package app.di3

import android.view.View

/**
 * The click on a row of [adapter]: tells its listener the position that [item] now holds.
 */
class ItemClickListener<Model>(
    private val id: Int,
    private val adapter: ClickableListAdapter<Model, *, *>,
    private val item: Model,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // indexOf compares with equals, so of two equal models the first one's index is used.
        val position = adapter.currentList.indexOf(item)
        // The position is -1 once the model has left the list, as after a list update, and then no
        // callback runs.
        if (position >= 0) adapter.clickListener(CardPosition(position))
    }
}
