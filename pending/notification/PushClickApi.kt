package notification

import ni.Unit
import qk.HttpPost
import qk.Path
import yh.Single

interface PushClickApi {
    /**
     * The {id} segment is filled from pushId; the response body is ignored, only success or
     * failure matters.
     */
    @HttpPost("api/push/{id}/click/")
    fun sendClick(@Path("id") pushId: String): Single<Unit>
}
