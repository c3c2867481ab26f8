package ru.dalvoza.person.presentation

/**
 * Whose data the person screen edits: a new person (the store reads what the profile holds and saving creates
 * the customer's name and signs them in) or the signed-in user (loaded from the cache, saved locally; the phone
 * is not editable). The order matters: the store's save branches on the ordinal.
 */
enum class PersonType {
    GUEST,
    USER,
}
