/*
 * Controls players kept in the shared AppPlayerStoreImpl store, which are keyed by UrlWithScreen
 * so each screen has its own player per url. The keys map records which entry each screen last
 * played, and lastKey holds the entry most recently started. play and resume call pauseAll before
 * starting an entry other than lastKey. pause and release clear lastKey, so the next play or
 * resume always pauses the others first.
 */
package app.player

import ru.dalvoza.presentation.video.AppPlayerStoreImpl

class ScreenPlayerController(val screenKey: String){

    /** This screen's player of [url] (made on first use), as [play] starts it. */
    fun getPlayer(url: String) = AppPlayerStoreImpl.getPlayer(url, screenKey)

    fun play(url: String) {
        // Replaying the same url on the same screen matches lastKey, so pauseAll is skipped and
        // only play is repeated.
        if (UrlWithScreen(url, screenKey) != AppPlayerStoreImpl.lastKey) {
            AppPlayerStoreImpl.pauseAll()
        }
        AppPlayerStoreImpl.getPlayer(url, screenKey).play()
        AppPlayerStoreImpl.lastKey = UrlWithScreen(url, screenKey)
        AppPlayerStoreImpl.keys[screenKey] = UrlWithScreen(url, screenKey)
    }

    fun release() {
        // Releases every player that belongs to this screen.
        AppPlayerStoreImpl.players.keys.filter { key -> key.screenKey == screenKey }.forEach { key ->
            val player = AppPlayerStoreImpl.players.remove(key)
            player?.release()
        }

        AppPlayerStoreImpl.keys.remove(screenKey)

        if (AppPlayerStoreImpl.lastKey?.screenKey == screenKey) {
            AppPlayerStoreImpl.lastKey = null
        }

        AppPlayerStoreImpl.keys.remove(screenKey)
        AppPlayerStoreImpl.lastKey = null
    }
    fun pause() {
        val key = AppPlayerStoreImpl.keys[screenKey]
        AppPlayerStoreImpl.players[key]?.pause()
        AppPlayerStoreImpl.lastKey = null
    }

    fun resume() {
        val key = AppPlayerStoreImpl.keys[screenKey]
        // After pause has cleared lastKey, a screen that has played always differs here and pauses
        // the others before resuming; a screen with no entry has a null key and skips pauseAll.
        if (AppPlayerStoreImpl.lastKey != key) {
            AppPlayerStoreImpl.pauseAll()
        }
        AppPlayerStoreImpl.players[key]?.play()
        AppPlayerStoreImpl.lastKey = key
    }
}
