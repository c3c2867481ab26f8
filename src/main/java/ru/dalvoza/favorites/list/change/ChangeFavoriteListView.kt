package ru.dalvoza.favorites.list.change

import androidx.annotation.StringRes
import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.model.FavoriteListView

/**
 * Rendering calls the presenter makes on the screen for changing a favorite list.
 */
interface ChangeFavoriteListView : MvpView2 {
    fun hideKeyboard()

    fun showError(error: Throwable)

    fun showSaving()

    fun showListsLoadingState(listsState: LoadingState?)

    /**
     * Items are typed as Any, so the paged list may hold rows of mixed kinds.
     */
    fun showLists(lists: PagedList<Any>)

    /**
     * Delivers the result and exits together, so no further calls should follow it.
     */
    fun returnResultAndExit(favoriteList: FavoriteListView)

    fun showListName(name: String)

    fun showTag(tag: TagData)

    fun enableActionButton(enable: Boolean)

    fun bindActions(screenModel: ScreenModel)

    /**
     * What the screen shows for the list it changes: its title, its button's text and the list's
     * name, if there is one yet.
     */
    class ScreenModel(@StringRes val titleRes: Int, @StringRes val buttonRes: Int, val favoriteListName: String?)

    /**
     * The name is nullable, so a tag may be shown with no name.
     */
    class TagData(val tagId: Int, val position: Int, val name: String?)
}
