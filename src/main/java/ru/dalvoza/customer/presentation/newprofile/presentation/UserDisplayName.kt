package ru.dalvoza.customer.presentation.newprofile.presentation

import ru.dalvoza.domain.profile.User

/** The name the profile card shows: first and last name, whichever of them is set. */
fun User.displayName(): String = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
