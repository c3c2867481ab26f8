/*
 * Contract for objects that expose their items through an ItemAccessor.
 */
package app.ui.decoration

interface ItemSource<in T> {
	fun getItemSource(): ItemAccessor
}
