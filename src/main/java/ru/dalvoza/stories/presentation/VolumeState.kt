/*
 * Playback volume state: off defaults to 0.0 and on to 1.0.
 */
package ru.dalvoza.stories.presentation

sealed interface VolumeState {
    val volume: Float

    data class VolumeOff(override val volume: Float = 0.0f) : VolumeState
    data class VolumeOn(override val volume: Float = 1.0f) : VolumeState
}
