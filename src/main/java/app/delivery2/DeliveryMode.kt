/*
 * Two singleton delivery modes; sealed, so a when over them needs no else branch.
 */
package app.delivery2

sealed class DeliveryMode {

    object StandardMode : DeliveryMode()

    object ExpressMode : DeliveryMode()

}
