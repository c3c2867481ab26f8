package app.common

/**
 * Marker of a value type that a screen component takes (IntEquality).
 */
interface ValueMarker
