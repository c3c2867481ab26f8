/*
 * Singleton object with no members.
 */
package app.util

object SharedInstanceHolder
