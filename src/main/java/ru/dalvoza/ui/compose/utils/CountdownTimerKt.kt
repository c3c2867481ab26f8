/*
 * Exposes the time left before a timeout as Compose state, updated by a remembered flow that emits
 * it about once per second until zero.
 */
@file:JvmName("RememberCountdownTimerKt")

package ru.dalvoza.ui.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

@Composable
public fun rememberCountdownTimer(
    timeoutStart: Instant,
    timeout: Duration,
): Duration {
    val tickDelay = Duration.ofSeconds(1L)

    // Keyed on the inputs, so recompositions reuse one running loop.
    return remember(timeoutStart, timeout, tickDelay) {
        flow {
            var remaining: Duration

            // Emits the remaining time once per tick until it has reached zero
            do {
                remaining = timeoutStart.remainingTime(timeout)
                emit(remaining)
                delay(tickDelay.toMillis())
            } while (remaining > Duration.ZERO)
        }
    }
        .collectAsState(initial = timeoutStart.remainingTime(timeout))
        .value
}

private fun Instant.remainingTime(timeout: Duration): Duration {
    // Clamped at zero: begun 40 s ago with a 30 s timeout gives zero, not minus 10 s.
    return maxOf(Duration.ZERO, timeout.minus(Duration.between(this, Instant.now())))
}
