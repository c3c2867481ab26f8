/*
 * Writes the list options into a Bundle under the "list_options" key.
 */
package ru.dalvoza.favorites.list.details

import android.os.Bundle

internal class FavoriteListDetailsFragmentShowListOptionsListOptionsClosure2(
    options: ArrayList<FavoriteListDetailsView.ListSelection>
) : (Bundle) -> (Unit) {

    private val options: List<FavoriteListDetailsView.ListSelection> = options

    override fun invoke(bundle: Bundle) {
        // putParcelableArrayList needs an ArrayList, so the read-only list is copied into a new
        // one on each call.
        bundle.putParcelableArrayList(
            "list_options",
            ArrayList(options)
        )
    }

}
