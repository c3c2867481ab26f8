/*
 * Drives a screen that creates, renames or saves a favorite list, with the mode fixed by which
 * ChangeFavoriteListEffect subtype arrives as arguments. start needs the view attached: it sends
 * the title, button text and prefilled name, then calls loadTags, which pages tags only in Dismiss
 * mode. The name input stream toggles the action button, and onDismiss sends the create, rename or
 * add request that matches the mode. Every subscription goes into disposables, so it ends with the
 * presenter.
 */
package ru.dalvoza.favorites.list.change

import androidx.paging.PagedList
import io.reactivex.internal.operators.observable.ObservableCreate
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.favorites.list.change.ChangeFavoriteListViewActions.ChangeFavoriteListEffect
import ru.dalvoza.favorites.list.change.ChangeFavoriteListViewActions.ChangeFavoriteListEffect.Dismiss
import ru.dalvoza.favorites.list.change.ChangeFavoriteListViewActions.ChangeFavoriteListEffect.ListCreated
import ru.dalvoza.favorites.list.change.ChangeFavoriteListViewActions.ChangeFavoriteListEffect.ListUpdated
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.ValueView
import ru.pridano.customer.R
import text.TextChange
import usecase.AddFavoriteList
import usecase.CreateFavoriteList
import usecase.GetFavoriteListTags
import usecase.RenameFavoriteList

class ChangeFavoriteListPresenter(
    private val rxSchedulers: RxSchedulers,
    val getFavoriteListTags: GetFavoriteListTags,
    private val createFavoriteList: CreateFavoriteList,
    private val renameFavoriteList: RenameFavoriteList,
    private val addFavoriteList: AddFavoriteList,
    private val arguments: ChangeFavoriteListEffect
) : BasePresenter2<ChangeFavoriteListView>(), ChangeFavoriteListViewActions {

    /**
     * Tags are paged 20 per page; loads are tied to disposables so they end with the
     * presenter.
     */
    private val pageReceiver = PageReceiver(disposables, rxSchedulers, 20)

    /**
     * Starts empty; onDismiss sends it as the name for create and rename, while the ListUpdated
     * branch does not use it.
     */
    var listName: String = ""

    override fun start() {
        // Each when covers all three subtypes; Dismiss has no list yet, so the name is null and
        // the field starts blank, while the other two prefill the existing list name.
        view.bindActions(
            ChangeFavoriteListView.ScreenModel(
                titleRes = when (arguments) {
                    is Dismiss -> R.string.create_favorite_list_title_create
                    is ListCreated -> R.string.create_favorite_list_title_rename
                    is ListUpdated -> R.string.create_favorite_list_title_save
                },
                buttonRes = when (arguments) {
                    is Dismiss -> R.string.create_favorite_list_create
                    is ListCreated -> R.string.create_favorite_list_rename
                    is ListUpdated -> R.string.create_favorite_list_save
                },
                favoriteListName = when (arguments) {
                    is Dismiss -> null
                    is ListCreated -> arguments.favoriteList.name
                    is ListUpdated -> arguments.favoriteList.name
                }
            )
        )
        loadTags()
    }

    override fun onListItemClick(valueView: ValueView) {
        view.showListName(valueView.value)
    }

    override fun onSaveClick() {
        loadTags()
    }

    /**
     * Asks the page receiver to retry loading, whereas onSaveClick goes back through loadTags and
     * starts paging again.
     */
    override fun onCreateClick() {
        pageReceiver.retryItemsLoading()
    }

    private fun loadTags() {
        when (arguments) {
            is Dismiss -> {
                // Runs before startPaging on every pass, so a repeat call from onSaveClick does
                // not start paging on top of an earlier load.
                pageReceiver.cancelLoading()
                // The item transformer widens each page to List<Any?>, and the received PagedList
                // is cast to PagedList<Any> for the view closure; empty, initial-load and
                // before-load states do nothing, and both error and not-found go to showError.
                pageReceiver.startPaging(
                    pageLoader = ChangeFavoriteListPresenterGetTagsClosure(this),
                    itemsTransformer = { page, tags -> ChangeFavoriteListPresenterGetTagsClosure2(page, tags).map<List<Any?>> { it } },
                    pagedListReceiveInvoker = { lists -> @Suppress("UNCHECKED_CAST") ChangeFavoriteListPresenterGetTagsClosure3(view)(lists as PagedList<Any>) },
                    loadingStateInvoker = ChangeFavoriteListPresenterGetTagsClosure4(view),
                    emptyStateInvoker = { },
                    errorStateInvoker = view::showError,
                    notFoundStateInvoker = view::showError,
                    initialLoadStateInvoker = { },
                    beforeInitialLoadInvoker = { }
                )
            }
            is ListCreated -> Unit
            is ListUpdated -> Unit
        }
        // Runs in every mode, including ListCreated and ListUpdated, where no tags load.
        view.hideKeyboard()
    }

    override fun bindNameInput(input: ObservableCreate<TextChange>) {
        // Text is trimmed, so input of only spaces counts as empty; distinctUntilChanged passes
        // only changes in emptiness, so typing "a" then "ab" emits true once and deleting back to
        // "" emits false.
        disposables.addDisposable(
            input
                .map { it.text.trim() }
                .doOnNext(ChangeFavoriteListPresenterControlActionButtonClosure2(this))
                .map { it.isNotEmpty() }
                .distinctUntilChanged()
                .observeOn(rxSchedulers.ui())
                .subscribe(ChangeFavoriteListPresenterControlActionButtonClosure4(view))
        )
    }

    /**
     * Dismiss creates a list named listName, ListCreated renames the list with that id to
     * listName, and ListUpdated adds by id only. Each request runs on the io scheduler and
     * delivers on ui, with result and error going to view closures; every call starts a new
     * request, so repeat taps are held back only by the click guard.
     */
    override fun onDismiss() {
        if (arguments is Dismiss) {
            disposables.addDisposable(
                createFavoriteList(CreateFavoriteList.Params(listName))
                    .map(ChangeFavoriteListPresenterOnCreateListClickClosure)
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
                    .doOnSubscribe(ChangeFavoriteListPresenterOnCreateListClickClosure2(this))
                    .subscribe(
                        ChangeFavoriteListPresenterOnCreateListClickClosure3(view),
                        ChangeFavoriteListPresenterOnCreateListClickClosure4(view)
                    )
            )
        } else if (arguments is ListCreated) {
            val listId = arguments.favoriteList.id

            disposables.addDisposable(
                renameFavoriteList(RenameFavoriteList.Params(listId, listName))
                    .map(ChangeFavoriteListPresenterOnRenameListClickClosure)
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
                    .doOnSubscribe(ChangeFavoriteListPresenterOnRenameListClickClosure2(this))
                    .subscribe(
                        ChangeFavoriteListPresenterOnRenameListClickClosure3(view),
                        ChangeFavoriteListPresenterOnRenameListClickClosure4(view)
                    )
            )
        } else if (arguments is ListUpdated) {
            disposables.addDisposable(
                addFavoriteList(AddFavoriteList.Params(arguments.favoriteList.id))
                    .map(ChangeFavoriteListPresenterOnSaveListClickClosure)
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
                    .doOnSubscribe(ChangeFavoriteListPresenterOnSaveListClickClosure2(this))
                    .subscribe(
                        ChangeFavoriteListPresenterOnSaveListClickClosure3(view),
                        ChangeFavoriteListPresenterOnSaveListClickClosure4(view)
                    )
            )
        }
    }
}
