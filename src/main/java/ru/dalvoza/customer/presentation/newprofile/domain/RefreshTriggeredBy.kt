package ru.dalvoza.customer.presentation.newprofile.domain

/**
 * What asked the profile screen to reload: the user, the screen becoming visible, or a change of
 * the sign-in state.
 */
enum class RefreshTriggeredBy { USER, VISIBILITY_CHANGE, STATE_CHANGE }
