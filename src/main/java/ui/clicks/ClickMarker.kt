package ui.clicks

/**
 * Marker interface.
 */
interface ClickMarker
