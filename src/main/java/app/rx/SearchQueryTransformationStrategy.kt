/*
 * Declares the step that turns a query string and a bounding box into an Rx Single of suggestion
 * items.
 */
package app.rx

import app.geometry.BoundingBox
import app.search.SuggestionItem
import io.reactivex.Single

/**
 * Turns a typed query into address suggestions, optionally limited to [bounds].
 */
interface SearchQueryTransformationStrategy {
    /**
     * The bounds parameter is not nullable, so callers always pass a box.
     */
    fun getSuggestions(query: String, bounds: BoundingBox): Single<List<SuggestionItem>>
}
