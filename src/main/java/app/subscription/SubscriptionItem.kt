/*
 * Holds one subscription's id, name, description and active state.
 */
package app.subscription

class SubscriptionItem(
  val id: String,
  val name: String,
  val description: String,
  val active: Boolean
)
