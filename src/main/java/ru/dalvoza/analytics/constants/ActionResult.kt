/*
 * Only two outcomes, so a tracked action is either one or the other.
 */
package ru.dalvoza.analytics.constants

/** How a tracked action ended. */
enum class ActionResult {
    SUCCESS,
    FAILURE
}
