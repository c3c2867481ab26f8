/*
 * Exposes one metrics logger to whatever implements it.
 */
package spay.sdk.internal

/**
 * Gives the metrics of the payment flow to the steps that send one.
 */
internal interface FavoriteListDetailsCreator {
    val metricsLogger: MetricUtil
}
