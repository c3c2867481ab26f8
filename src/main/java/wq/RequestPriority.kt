/*
 * Four levels, declared in order from most precise and costly to no power use.
 */
package wq

/**
 * How precisely, and at what battery cost, a location is asked for.
 */
enum class RequestPriority {
    HIGH_ACCURACY,
    BALANCED,
    LOW_POWER,
    NO_POWER
}
