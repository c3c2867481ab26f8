/*
 * Contract for favourite list storage: the one-shot operations return Single or Completable, while
 * observeChanges is an ongoing Observable of list ids. A screen can refresh the list whose id
 * arrives without polling. Paged reads take a page number and return one Page at a time.
 */
package ru.dalvoza.domain.catalog.favorite

import app.catalog.TextValue
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

/**
 * The customer's favourite lists as the list screens work on them: a new list, a list renamed, a
 * list saved to the customer's own, the names offered for a new list, the customer's own lists, and
 * one list's details (the list, its products a page at a time, its removal, a product put into it or taken out).
 */
interface FavoriteListDataSource {
    /**
     * Returns the created list, so callers get its new id from the result.
     */
    fun createList(name: String): Single<FavoriteList>

    /**
     * Returns the list as it stands after the rename.
     */
    fun renameList(listId: String, name: String): Single<FavoriteList>

    /**
     * Takes only an id and gives back the list as now saved.
     */
    fun saveList(listId: String): Single<FavoriteList>

    /** Page [page] (from 1) of the names offered for a new list. */
    fun getListTags(page: Int): Single<Page<TextValue>>

    /** Page [page] (from 1) of the customer's own lists. */
    fun getLists(page: Int): Single<Page<FavoriteList>>

    /** The list [listId] (the customer's own or one opened by its link). */
    fun getList(listId: String): Single<FavoriteList>

    /** Page [page] (from 1) of the products of the list [listId]. */
    fun getListProducts(listId: String, page: Int): Single<Page<Product>>

    /**
     * Completes with no value; the removed list's id is reported via observeChanges.
     */
    fun removeList(listId: String): Completable

    /** Puts the product [productId] into the customer's list [listId]. */
    fun addProduct(listId: String, productId: String): Completable

    /** Takes the product [productId] out of the customer's list [listId]. */
    fun removeProduct(listId: String, productId: String): Completable

    /** The id of each list created, renamed, saved, removed or added to through this source. */
    fun observeChanges(): Observable<String>
}
