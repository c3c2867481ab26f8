/*
 * Process-wide singleton whose reset pauses every player that AppPlayerStoreImpl holds.
 */
package session

import ru.dalvoza.presentation.video.AppPlayerStoreImpl

/**
 * The photo and video viewer's session: when the viewer's view goes, [reset] stops the videos
 * that are playing.
 */
class ViewerSession private constructor() {

    fun reset() {
        AppPlayerStoreImpl.pauseAll()
    }

    companion object {
        /**
         * Created eagerly with the companion; the private constructor keeps it the only instance.
         */
        private val instance = ViewerSession()

        @JvmStatic
        fun getInstance(): ViewerSession = instance
    }
}
