/*
 * Two constants only; the type carries no fields, methods or data.
 */
package ru.dalvoza.presentation.choose.map.data

/**
 * How an address for the map was got: at once (SYNC) or through a later lookup (ASYNC).
 */
enum class RetrievementType {
    SYNC,
    ASYNC,
}
