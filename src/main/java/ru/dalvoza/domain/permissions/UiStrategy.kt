/*
 * Chooses whether a permanently denied permission gets a message offering settings.
 */
package ru.dalvoza.domain.permissions

sealed class UiStrategy {

    object SilentStrategy : UiStrategy()

    data class OfferSettingsOpening(val message: String) : UiStrategy()
}
