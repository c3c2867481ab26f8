/*
 * Adapts address search to the query strategy: each query becomes AddressSearch params, and every
 * suggestion in each emitted list is wrapped in a SuggestionItem; bounds are ignored.
 */
package ru.dalvoza.domain.address.choose.search

import app.rx.SearchQueryTransformationStrategy
import app.search.SuggestionItem
import app.geometry.BoundingBox
import ru.dalvoza.geocoder.domain.AddressSearch

class DefaultSuggestionRetrievementStrategy(
    private val getSuggestions: AddressSearch
) : SearchQueryTransformationStrategy {

    // The bounds are not used by this strategy.
    override fun getSuggestions(
        query: String,
        bounds: BoundingBox
    ) = getSuggestions.invoke(AddressSearch.Params(query))
        .map { suggestions -> suggestions.map(::SuggestionItem) }
}
