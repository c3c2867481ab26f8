/*
 * Exactly two modes, so an exhaustive when over them has these two branches.
 */
package ru.dalvoza

/**
 * How the shops screen shows its shops: on the map, or as a list over it.
 */
enum class ShopsViewType {
    MAP,
    LIST,
}
