package ru.dalvoza.domain.order

import io.reactivex.internal.operators.single.SingleSubscribeOn

interface SuggestionSource {
  /**
   * Returns a single with unspecified element type; city and language narrow the query, language
   * may be null.
   */
  fun fetchSuggestions(query: String, city: String, language: String?): SingleSubscribeOn<*>
}
