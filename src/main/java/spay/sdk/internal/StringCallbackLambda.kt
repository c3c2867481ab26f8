package spay.sdk.internal

// Forwards each received string to the wrapped callback.
internal class StringCallbackLambda(
    private val callback: (String) -> Unit,
) : Function1<String, Unit> {
    /**
     * Each string is passed through unchanged, once per call.
     */
    override fun invoke(value: String) {
        callback(value)
    }
}
