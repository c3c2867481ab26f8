/*
 * Use case that passes the search query as the id to CommonDataSource.loadById and returns that
 * Single unchanged.
 */
package ru.dalvoza.domain.common

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class SearchUseCase (
    private val commonDataSource: CommonDataSource
) :
    UseCase<SearchUseCase.SearchParams, Single<*>>() {


    class SearchParams(val query: String)

    override fun execute(params: SearchParams): Single<*> {
        return commonDataSource.loadById(params.query)
    }

}
