/*
 * Declares a memberless class whose instances carry no data.
 */
package ru.dalvoza.presentation.model

class EmptyHolder
