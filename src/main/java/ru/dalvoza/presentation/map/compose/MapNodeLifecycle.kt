/*
 * The applier calls attach on insertion, release on removal and detach on clearing.
 */
package ru.dalvoza.presentation.map.compose

interface MapNodeLifecycle {

    fun attach()

    fun detach()

    fun release()
}
