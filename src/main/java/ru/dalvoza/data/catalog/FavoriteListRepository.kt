/*
 * Turns FavoriteListApi answers into domain lists, products, tags and pages, and runs every
 * request on the io scheduler. Each successful change (create, rename, save, remove, add or remove
 * a product) also pushes the affected list id into one shared subject. observeChanges hands that
 * subject out, so subscribers learn which list to reload. Reads push nothing. Failed requests push
 * nothing either, because the push sits in doOnSuccess or doOnComplete.
 */
package ru.dalvoza.data.catalog

import app.catalog.TextValue
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource
import ru.dalvoza.domain.common.Page

/** The customer's favourite lists over [FavoriteListApi]. */
class FavoriteListRepository(
    private val api: FavoriteListApi,
    private val schedulers: RxSchedulers,
) : FavoriteListDataSource {

    /**
     * A PublishSubject keeps no history, so a subscriber gets only the ids pushed after it
     * subscribed. Nothing here completes it or sends it an error.
     */
    private val changes = PublishSubject.create<String>()

    /**
     * subscribeOn comes last, so both the request and the push run on an io thread.
     */
    override fun createList(name: String): Single<FavoriteList> =
        api.createList(FavoriteListRequest(name)).map { it.toDomain() }.doOnSuccess { changes.onNext(it.id) }.subscribeOn(schedulers.io())

    override fun renameList(listId: String, name: String): Single<FavoriteList> =
        api.renameList(listId, FavoriteListRequest(name)).map { it.toDomain() }.doOnSuccess { changes.onNext(it.id) }.subscribeOn(schedulers.io())

    /**
     * The pushed id is taken from the mapped answer. Here that is the id the server returns for
     * the saved list, not necessarily the listId passed in.
     */
    override fun saveList(listId: String): Single<FavoriteList> =
        api.saveList(listId).map { it.toDomain() }.doOnSuccess { changes.onNext(it.id) }.subscribeOn(schedulers.io())

    /**
     * Page holds this page's items together with the server's total count.
     */
    override fun getLists(page: Int): Single<Page<FavoriteList>> =
        api.getLists(page)
            .map { response -> Page(response.results.map { it.toDomain() }, response.count) }
            .subscribeOn(schedulers.io())

    override fun getList(listId: String): Single<FavoriteList> =
        api.getList(listId).map { it.toDomain() }.subscribeOn(schedulers.io())

    /**
     * The page size is fixed at PAGE_SIZE, and a caller passes only the page number.
     */
    override fun getListProducts(listId: String, page: Int): Single<Page<Product>> =
        api.getListProducts(listId, page, PAGE_SIZE)
            .map { response -> Page(response.results.map(CatalogProduct::toProduct), response.count) }
            .subscribeOn(schedulers.io())

    /**
     * A Completable answer carries no list, so the pushed id is the one passed in.
     */
    override fun removeList(listId: String): Completable =
        api.removeList(listId).doOnComplete { changes.onNext(listId) }.subscribeOn(schedulers.io())

    override fun addProduct(listId: String, productId: String): Completable =
        api.addProduct(listId, FavoriteListProductRequest(productId)).doOnComplete { changes.onNext(listId) }.subscribeOn(schedulers.io())

    override fun removeProduct(listId: String, productId: String): Completable =
        api.removeProduct(listId, productId).doOnComplete { changes.onNext(listId) }.subscribeOn(schedulers.io())

    override fun observeChanges(): Observable<String> = changes

    override fun getListTags(page: Int): Single<Page<TextValue>> =
        api.getListTags(page)
            .map { response -> Page(response.results.map(::TextValue), response.count) }
            .subscribeOn(schedulers.io())

    /**
     * A null products field becomes an empty list, so a FavoriteList never holds null products.
     */
    private fun FavoriteListResponse.toDomain() = FavoriteList(id, name, products.orEmpty().map(CatalogProduct::toProduct))

    private companion object {
        /** The details screen's page (its PageReceiver's). */
        const val PAGE_SIZE = 20
    }
}
