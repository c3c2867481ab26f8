/*
 * Maps the start of the restore to the clear hook and its end to the refresh hook; both do nothing
 * unless the implementation overrides them.
 */
package appinfo

/** Hooks around the restore of a customer's favourites and cart after sign-in (AuthCustomerWithToken). */
fun ApplicationInfo.onUserDataRestoreStarted() = clear()

/**
 * Runs the same refresh as the payment and order events.
 */
fun ApplicationInfo.onUserDataRestoreFinished() = refresh()
