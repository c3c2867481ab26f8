/*
 * Single-method interface that decides, by adapter position, whether a decoration leaves an item
 * out.
 */
package app.ui.decoration

fun interface SkipPredicate {

	fun shouldSkip(position: Int): Boolean
}
