/*
 * Declares a singleton object with no members of its own.
 */
package ru.dalvoza.domain

object SharedInstanceHolder
