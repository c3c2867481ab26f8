/*
 * Each constant's eventName is its own name, so a metric's event text always matches the constant
 * it was tracked with.
 */
package spay.sdk.internal

/**
 * What a metric tells of: a request, its good or failed answer, a lifecycle step, a touch, a
 * stored value.
 */
enum class ScreenSource(val eventName: String) {
    LC("LC"),
    MAC("MAC"),
    RQ("RQ"),
    RQ_GOOD("RQ_GOOD"),
    RQ_FAIL("RQ_FAIL"),
    RS_GOOD("RS_GOOD"),
    RS_FAIL("RS_FAIL"),
    ST_SAVE("ST_SAVE"),
    ST_REMOVE("ST_REMOVE"),
    TOUCH("TOUCH"),
}
