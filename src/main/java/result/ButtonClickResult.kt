package result

/** A sheet's result: its action button was tapped (it carries nothing else). */
object ButtonClickResult : java.io.Serializable {
    private fun readResolve(): Any = ButtonClickResult
}
