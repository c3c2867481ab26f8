package ru.dalvoza.domain.common

import io.reactivex.internal.operators.single.SingleSubscribeOn

/**
 * Runs a search by passing the query to loadById.
 */
class SearchUseCase (
    private val commonDataSource: CommonDataSource
) :
    android.support.v4.media.a_2<SearchUseCase.SearchParams, Long>() {


    class SearchParams(val query: String)

    /**
     * The query string is used as an id, not as search text.
     */
    override fun e(params: SearchParams): SingleSubscribeOn<*> {
        return commonDataSource.loadById(params.query)
    }

}
