/*
 * Wraps a supplier of the current item list and casts items by position. Each call re-reads the
 * list, and the generic cast performs no type check at this point.
 */
package app.ui.decoration

class ItemAccessor(
	private val getItems: () -> List<Any>
) {
	fun <T> getItemUnchecked(position: Int): T {
		@Suppress("UNCHECKED_CAST")
		return getItemList()[position] as T
	}

	inline fun <T> getItem(position: Int): T {
		@Suppress("UNCHECKED_CAST")
		return getItemList()[position] as T
	}

	fun getItemList(): List<Any> {
		return getItems()
	}
}
