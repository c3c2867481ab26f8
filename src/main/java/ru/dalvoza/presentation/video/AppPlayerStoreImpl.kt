/*
 * Keeps one looping ExoPlayer for each pair of video URL and screen key, so a screen that asks
 * again for the same video gets the same prepared player. Every player reads its media through one
 * shared on-disk cache in front of the default data source. That cache and the source factory are
 * created lazily, when the first new player is built. pauseAll pauses every stored player without
 * removing it from the map.
 */
package ru.dalvoza.presentation.video

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.di7.ComponentHolder
import app.player.UrlWithScreen
import java.io.File
import java.util.LinkedHashMap

object AppPlayerStoreImpl {
    private val context: Context = ComponentHolder.component.context()
    /**
     * Players are keyed by the URL and screen pair. The same URL on two screens gets two separate
     * players.
     */
    internal val players = LinkedHashMap<UrlWithScreen, ExoPlayer>()
    /**
     * Maps each screen key to the pair it last requested. A newer call from the same screen
     * overwrites the older entry.
     */
    internal val keys = LinkedHashMap<String, UrlWithScreen>()
    internal var lastKey: UrlWithScreen? = null
    private val cache by lazy {
        // Stores files under the app's cache directory in "video". NoOpCacheEvictor never deletes
        // cached data.
        SimpleCache(
            File(context.cacheDir, "video"),
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(context)
        )
    }
    private val mediaSourceFactory by lazy {
        val dataSourceFactory =
            DefaultDataSource.Factory(context)
        // Reads are served from the cache when possible and otherwise fetched through the default
        // data source, which fills the cache.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
        ProgressiveMediaSource.Factory(
            cacheDataSourceFactory
        )
    }

    /**
     * Pausing keeps each player prepared, so playback can resume where it stopped.
     */
    fun pauseAll() {
        players.forEach { (_, u) -> u.pause() }
    }

    fun getPlayer(url: String, screenKey: String): ExoPlayer {
        val key = UrlWithScreen(url, screenKey)
        // This entry is written even when an existing player is reused.
        keys[screenKey] = key
        var player = players[key]
        if (player == null) {
            player = ExoPlayer.Builder(context).build()
            val mediaItem = MediaItem.fromUri(Uri.parse(url))
            players[key] = player.apply {
                setMediaSources(listOf(
                    mediaSourceFactory.createMediaSource(
                        mediaItem
                    )
                ));
                // REPEAT_MODE_ONE loops the single source without end. prepare starts loading
                // before the caller plays.
                repeatMode = Player.REPEAT_MODE_ONE
                prepare()
            }
        }
        return player
    }
}
