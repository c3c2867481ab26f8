/*
 * Compose effect result that releases a media3 SimpleCache when the effect is disposed, so another
 * instance can later open its directory.
 */
package ru.dalvoza.stories.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.datasource.cache.SimpleCache

class SimpleCacheReleaser(
    private val cache: SimpleCache,
) : DisposableEffectResult {
    override fun dispose() {
        cache.release()
    }
}
