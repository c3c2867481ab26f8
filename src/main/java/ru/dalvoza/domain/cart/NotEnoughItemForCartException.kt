/*
 * Unchecked exception carrying the article of the item concerned.
 */
package ru.dalvoza.domain.cart

class NotEnoughItemForCartException(val itemArticle: String) : RuntimeException() {
    companion object
}
