/*
 * Holds the two coroutine dispatchers in one object that can be handed to the code that launches
 * work.
 */
package ru.dalvoza.core.rx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers that the app's coroutines run on: [main] for the Android main thread,
 * [io] for blocking work (network, disk).
 */
class CoroutineDispatchers {

    val main: CoroutineDispatcher = Dispatchers.Main

    val io: CoroutineDispatcher = Dispatchers.IO
}
