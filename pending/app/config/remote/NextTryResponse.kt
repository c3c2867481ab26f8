package app.config.remote

import rf.b_2

/**
 * Delay before the next attempt; stays 0 when the key is absent.
 */
internal class NextTryResponse {
    @b_2("next_try_after")
    var nextTry = 0L
        private set
}
