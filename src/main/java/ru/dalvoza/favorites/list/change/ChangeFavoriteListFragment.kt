/*
 * Builds a screen that creates, renames or saves a favourite list and sends the result back.
 * onAttach turns the screen type and list from the arguments into an effect for the presenter
 * factory, then attaches itself as the presenter's view. onViewCreated wires the toolbar, the
 * paged list of offered names, the name field and the buttons, then starts the presenter. From
 * then on the presenter drives the screen through the view methods, and returnResultAndExit hands
 * the changed list to whichever result target it finds before leaving.
 */
package ru.dalvoza.favorites.list.change

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.ExitScreen
import app.ui.decoration.SpacingItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.internal.operators.observable.ObservableCreate
import kotlin.jvm.internal.Ref
import results.deliverResult
import results.findResultTarget
import ru.dalvoza.di.FavoritesComponentHolder
import ru.dalvoza.favorites.list.change.ChangeFavoriteListViewActions.ChangeFavoriteListEffect
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.dalvoza.presentation.model.FavoriteListView
import ru.dalvoza.presentation.model.ProductListView
import ru.pridano.customer.R
import text.TextChangeSource

/**
 * The screen that creates a favourite list, renames one or saves another customer's list to the
 * customer's own ("screen_type": [ChangeFavoritesListScreenType]; "favorite_list": the list to
 * rename or save), opened from the favourites pages, the list details and the add-to-list flow. The
 * changed list goes back to the target fragment under "extra.FAVORITE_LIST".
 */
class ChangeFavoriteListFragment :
    AbsBaseFragment<ChangeFavoriteListViewActions>(R.layout.fragment_change_favorite_list),
    ChangeFavoriteListView {

    /**
     * The presenter is built by hand in onAttach from the favourites feature component.
     */
    override val needsInjection = false

    private val views by viewBinding(ChangeFavoriteListFragmentSpecialInlinedViewBindingFragmentDefaultClosure())

    /**
     * Set in onViewCreated; showLists and showListsLoadingState need it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: PagingDelegationAdapter

    /**
     * Looked up on every access through requireView, so it works only while the view exists; the
     * !! fails if the layout has no such id.
     */
    private val toolbar: Toolbar get() = requireView().findViewById(R.id.tActionBar)!!

    private val errorText: TextView get() = requireView().findViewById(R.id.tvError)!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only RENAME and SAVE use this list; for them a missing one makes the !! below throw a
        // NullPointerException.
        val list = arguments?.getParcelable<FavoriteListView>("favorite_list")
        // A missing screen type counts as CREATE; a name that is not one of the enum's constants
        // makes valueOf throw IllegalArgumentException.
        val effect = when (ChangeFavoritesListScreenType.valueOf(arguments?.getString("screen_type") ?: "CREATE")) {
            ChangeFavoritesListScreenType.CREATE -> ChangeFavoriteListEffect.Dismiss
            ChangeFavoritesListScreenType.RENAME -> ChangeFavoriteListEffect.ListCreated(list!!)
            ChangeFavoritesListScreenType.SAVE -> ChangeFavoriteListEffect.ListUpdated(list!!)
        }
        // Each attach makes a fresh feature component and presenter, and the view is set before
        // the presenter is stored.
        val changePresenter = FavoritesComponentHolder.get().createFeatureComponent()
            .favoriteListChangeFactory.get().create(effect)
        changePresenter.view = this
        presenter = changePresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back navigation leaves without sending any result.
        toolbar.setNavigationOnClickListener { findRouter().dispatch(ExitScreen) }
        adapter = PagingDelegationAdapter(requireContext())
        adapter.delegatesManager.addDelegate(
            ChangeFavoriteListAdapter(requireContext(), ChangeFavoriteListFragmentSetupRecyclerViewTagDelegateClosure(this))
        )
        adapter.loadingDelegate.retryListener = FragmentRetryListener(this)
        views.rvTags.layoutManager = LinearLayoutManager(requireContext())
        views.rvTags.addItemDecoration(
            SpacingItemDecoration(8.dp(), false, ChangeFavoriteListFragmentSetupRecyclerViewDividerItemDecorationClosure(this))
        )
        views.rvTags.adapter = adapter
        views.cvListName.hint = getString(R.string.favorite_lists_name_hint)
        views.tvAction.setOnClickListener(CreateClickListener(Ref.LongRef(), this))
        // A tap on an error (the names offered failed to load) loads them again.
        errorText.setOnClickListener(RetryClickListener(Ref.LongRef(), this))
        // The name field's text changes reach the presenter as an Observable, bound before start()
        // runs.
        presenter.bindNameInput(ObservableCreate(TextChangeSource(views.cvListName.editText)))
        presenter.start()
    }

    override fun hideKeyboard() {
        view.hideKeyboard()
    }

    /**
     * Re-enables the action button that showSaving disabled; a null message falls back to the
     * generic change error.
     */
    override fun showError(error: Throwable) {
        views.tvAction.isEnabled = true
        errorText.text = error.message ?: getString(R.string.favorite_lists_change_error)
    }

    /**
     * Blocks a second tap while saving and clears the error left from an earlier try.
     */
    override fun showSaving() {
        views.tvAction.isEnabled = false
        errorText.text = null
    }

    override fun showListsLoadingState(listsState: LoadingState?) {
        adapter.setLoadingState(listsState)
    }

    override fun showLists(lists: PagedList<Any>) {
        adapter.submitList(lists)
    }

    override fun returnResultAndExit(favoriteList: FavoriteListView) {
        // Only id, name, description and featured carry over; the product list is empty and the
        // last field is null.
        val list = ProductListView(favoriteList.id, favoriteList.name, emptyList(), favoriteList.description, favoriteList.featured, null)
        val result = Intent().putExtra("extra.FAVORITE_LIST", list)
        // A target found through the results helper gets the intent; otherwise the target fragment
        // gets it as RESULT_OK, and with neither the result is dropped.
        if (findResultTarget() != null) deliverResult(result) else targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
        // The screen closes whichever way the result went.
        findRouter().dispatch(ExitScreen)
    }

    override fun showListName(name: String) {
        views.cvListName.editText.setText(name)
        // Puts the cursor after the last character, e.g. at 5 for "Shoes".
        views.cvListName.editText.setSelection(name.length)
    }

    override fun showTag(tag: ChangeFavoriteListView.TagData) {
        // A tag without a name leaves the field as it is.
        tag.name?.let(::showListName)
    }

    override fun enableActionButton(enable: Boolean) {
        views.tvAction.isEnabled = enable
    }

    override fun bindActions(screenModel: ChangeFavoriteListView.ScreenModel) {
        toolbar.setTitle(screenModel.titleRes)
        views.tvAction.setText(screenModel.buttonRes)
        screenModel.favoriteListName?.let(::showListName)
        // The names are offered only for a new list.
        views.rvTags.visibility = if (screenModel.favoriteListName == null) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * favoriteList may be left null only for CREATE; RENAME and SAVE fail in onAttach without
         * it.
         */
        fun create(screenType: ChangeFavoritesListScreenType, favoriteList: FavoriteListView? = null): ChangeFavoriteListFragment =
            ChangeFavoriteListFragment().apply {
                arguments = Bundle().apply { putString("screen_type", screenType.name); putParcelable("favorite_list", favoriteList) }
            }
    }
}
