/*
 * Three kinds of search hit as a plain enum.
 */
package ru.dalvoza.domain.shop

/** What a shops search suggestion names (the search's item icon shows it). */
enum class ShopSuggestionKind {
    ADDRESS,
    STREET,
    SHOP,
}
