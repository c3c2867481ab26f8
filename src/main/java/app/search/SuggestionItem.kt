/*
 * Wraps one domain suggestion as an item in the search state's suggestion list.
 */
package app.search

import ru.dalvoza.domain.order.Suggestion

data class SuggestionItem(val suggestion: Suggestion)
