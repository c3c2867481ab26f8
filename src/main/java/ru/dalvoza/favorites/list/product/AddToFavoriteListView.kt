/*
 * Carries out the add-to-list screen commands through a host fragment, its router and a view-state
 * proxy. Each sheet or screen it opens is bound to a request code with startForResult, and the
 * subscription made in init for that code turns the result back into a presenter call: 100 for
 * list creation, 200 for the empty-lists sheet, 300 for the list picker. The presenter therefore
 * sees only the user's choice, never the fragments.
 */
package ru.dalvoza.favorites.list.product

import activityresult.startForResult
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import app.navigation.ShowNamedCommand
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withData
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withOptions
import ru.dalvoza.FavoriteListFlowStarter
import ru.dalvoza.favorites.list.change.ChangeFavoriteListFragment
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.ProductListView
import ru.pridano.customer.R

class AddToFavoriteListView(
    private val hostFragment: AbsBaseFragment<*>,
    private val viewStateProxy: FavoriteListFlowStarter.ViewStateProxy,
    presenter: AddToFavoriteListPresenter,
    private val resultCallback: () -> Unit,
) : AddToFavoriteListScreen {

    /**
     * The constructor's presenter is exposed only through the AddToFavoriteListPresenter2
     * interface, which is all the result handlers call.
     */
    val presenter: AddToFavoriteListPresenter2 = presenter

    /**
     * Holds the three result subscriptions made in init.
     */
    val disposables = CompositeDisposable()

    init {
        // Result of the create-list screen
        disposables.add(
            hostFragment.subscribeToResult(100)
                .subscribe { intent: Intent? ->
                    val listView = intent?.getParcelableExtra<ProductListView>("extra.FAVORITE_LIST")
                    // A null intent or a missing extra is ignored and the presenter is not called.
                    if (listView != null) {
                        this.presenter.onListSelected(listView)
                    }
                },
        )

        // Result of the empty-lists sheet
        disposables.add(
            hostFragment.subscribeToResult(200)
                .subscribe { intent: Intent? ->
                    val order = AlertBottomSheetFragment.getControlResult(intent)
                    // Only OK, which the sheet's create-list text sends, leads to list creation;
                    // any other result is dropped.
                    if (order == AlertBottomSheetFragment.ControlResult.OK) {
                        this.presenter.onNewListClick()
                    }
                },
        )

        // Result of the list selection sheet
        disposables.add(
            hostFragment.subscribeToResult(300)
                .subscribe { intent: Intent? ->
                    val order = AlertBottomSheetFragment.getControlResult(intent)
                    // OK comes from the picker's create-list text; any other result is read as an
                    // option choice.
                    if (order == AlertBottomSheetFragment.ControlResult.OK) {
                        this.presenter.onNewListClick()
                    } else {
                        // A missing intent or index yields -1, which skips the add.
                        val position = intent?.getIntExtra(AlertBottomSheetFragment.EXTRA_OPTION_INDEX, -1) ?: -1
                        if (position != -1 && intent != null) {
                            // Reads the lists back under the key goToSelectList stores them with,
                            // so the index picks from the same order the option names were built
                            // in; for example index 1 over lists A, B, C adds B.
                            val lists = intent.getParcelableArrayListExtra<ProductListView>("favorite_lists")
                            if (lists != null) {
                                this.presenter.addToList(lists[position])
                            }
                        }
                    }
                },
        )
    }

    override fun showMessage(message: String) {
        viewStateProxy.showTitle(message)
    }

    override fun showEmptyListScreen() {
        val fragment = EmptyFavoriteListFragment()
        // Binds the sheet to code 200 so the init subscription receives its OK.
        startForResult(fragment, hostFragment, 200)
        val screen = fragment.fragmentScreen()
        hostFragment.router.dispatch(ShowNamedCommand(null, screen))
    }

    override fun showLoading() {
        viewStateProxy.showLoading()
    }

    override fun goToSelectList(lists: List<ProductListView>) {
        val fragment = SelectFavoriteListFragment()
        AlertBottomSheetFragment.setTitle(fragment, hostFragment.getString(R.string.select_favorite_list_add_product_in_list))
        val items = lists.map { it.name }
        fragment.withOptions(items, true)
        fragment.withData {
            putParcelableArrayList("favorite_lists", ArrayList(lists))
        }
        startForResult(fragment, hostFragment, 300)
        val screen = fragment.fragmentScreen()
        hostFragment.router.dispatch(ShowNamedCommand(null, screen))
    }

    override fun showError(throwable: Throwable) {
        viewStateProxy.showError(throwable)
    }

    override fun hideLoading() {
        viewStateProxy.clearList()
    }

    override fun openCreateListScreen() {
        val fragment: Fragment = ChangeFavoriteListFragment()
        // Existing arguments, if any, are kept and the CREATE screen type is added.
        val arguments = fragment.arguments ?: Bundle()
        arguments.putString(
            "screen_type",
            "CREATE",
        )
        fragment.arguments = arguments
        startForResult(fragment, hostFragment, 100)
        hostFragment.router.dispatch(PopToScreen(fragment.fragmentScreen(), false))
    }

    override fun notifyFinished() {
        resultCallback()
    }

}
