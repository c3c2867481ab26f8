/*
 * Sealed signal telling observers that a date was removed or added.
 */
package app.syrinix

sealed class ImportantDateChange {
    object Removed : ImportantDateChange()
    object Added : ImportantDateChange()
}
