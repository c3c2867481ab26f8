/*
 * Declares an empty class with no members, state or behaviour.
 */
package app.di7

class PlaceholderModule
