/*
 * Carries a user's display name, optional phone and header click callbacks.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

data class UserVm(
    val nameSurname: String,
    val phoneNumber: String?,
    val onClick: () -> Unit,
    val onLogoutClick: () -> Unit,
)
