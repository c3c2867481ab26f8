/*
 * Immutable wrapper holding one String in value.
 */
package app.catalog

class TextValue(val value: String)
