/*
 * Declares the two kinds of person the edit screen handles. Adding or reordering constants changes
 * the ordinals that the save step depends on.
 */
package ru.dalvoza.person.presentation

/**
 * Whose data the person screen edits: the signed-in user (loaded from the cache; saving sends the name to the
 * profile and signs them in again; the phone is not editable) or a new person, the checkout's recipient (the store
 * reads what the profile holds; saving keeps the name and the phone picked on the phone screen in the stored user).
 * The order matters: the store's save branches on the ordinal, 0 saving the name alone and 1 the name with the phone.
 */
enum class PersonType {
    USER,
    GUEST,
}
