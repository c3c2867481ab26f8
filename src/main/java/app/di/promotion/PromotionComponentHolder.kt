/*
 * Holds one shared PromotionComponent, null until set, with writes visible across threads.
 */
package app.di.promotion

@Volatile
@JvmField
var instance: PromotionComponent? = null
