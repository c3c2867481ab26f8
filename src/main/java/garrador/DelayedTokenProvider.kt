/*
 * Declares a push-token source whose token arrives later through a Single.
 */
package garrador

import io.reactivex.Single

/**
 * Gives a push token that is issued anew on each request.
 */
interface DelayedTokenProvider {
    fun getDelayed(): Single<String>
}
