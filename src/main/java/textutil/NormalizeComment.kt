package textutil

import util.normalize

/** A comment as it is sent: trimmed, null when blank. */
fun normalizeComment(comment: String?): String? = comment.normalize()
