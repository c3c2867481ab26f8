/*
 * Holds global feature toggles as plain mutable fields, without synchronization.
 */
package features

/**
 * Switches of the app's optional features. Returns (reclamations) of ordered products are offered
 * unless the app turns them off.
 */
object Features {
    var isReturnEnabled: Boolean = true
}
