package app.activityresult

/**
 *  Callback that receives a returned activity result.
 */
fun interface ActivityResultCallback<O> {
    /**
     * Called once for each result delivered to this callback.
     */
    fun onActivityResult(result: O)
}
