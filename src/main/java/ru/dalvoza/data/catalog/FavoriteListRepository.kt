package ru.dalvoza.data.catalog

import app.catalog.TextValue
import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource
import ru.dalvoza.domain.common.Page

/** The customer's favourite lists over [FavoriteListApi]. */
class FavoriteListRepository(
    private val api: FavoriteListApi,
    private val schedulers: RxSchedulers,
) : FavoriteListDataSource {

    override fun createList(name: String): Single<FavoriteList> =
        api.createList(FavoriteListRequest(name)).map { it.toDomain() }.subscribeOn(schedulers.io())

    override fun renameList(listId: String, name: String): Single<FavoriteList> =
        api.renameList(listId, FavoriteListRequest(name)).map { it.toDomain() }.subscribeOn(schedulers.io())

    override fun saveList(listId: String): Single<FavoriteList> =
        api.saveList(listId).map { it.toDomain() }.subscribeOn(schedulers.io())

    override fun getListTags(page: Int): Single<Page<TextValue>> =
        api.getListTags(page)
            .map { response -> Page(response.results.map(::TextValue), response.count) }
            .subscribeOn(schedulers.io())

    private fun FavoriteListResponse.toDomain() = FavoriteList(id, name)
}
