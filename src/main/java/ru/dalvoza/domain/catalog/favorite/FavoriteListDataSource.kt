package ru.dalvoza.domain.catalog.favorite

import app.catalog.TextValue
import io.reactivex.Single
import ru.dalvoza.domain.common.Page

/**
 * The customer's favourite lists as the list-changing screen works on them: a new list, a list
 * renamed, a list saved to the customer's own, and the names offered for a new list.
 */
interface FavoriteListDataSource {
    fun createList(name: String): Single<FavoriteList>

    fun renameList(listId: String, name: String): Single<FavoriteList>

    fun saveList(listId: String): Single<FavoriteList>

    /** Page [page] (from 1) of the names offered for a new list. */
    fun getListTags(page: Int): Single<Page<TextValue>>
}
