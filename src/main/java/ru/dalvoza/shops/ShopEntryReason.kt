package ru.dalvoza.shops

/**
 * Why the shops list shows what it shows: the region's shops, or the result of a search.
 */
enum class ShopEntryReason {
    DEFAULT,
    RESULT,
}
