package app.keys

import coil.request.k_2
import java.io.File

/** Keys files by their filepath, optionally followed by their last modified date. */
class FileKeyer(val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {
    /**
     * With the flag on, editing the file changes its key, so a stale cached entry is no longer
     * matched.
     */
    override fun key(data: File, options: k_2): String {
        return if (addLastModifiedToFileCacheKey) {
            // For example, "/a/b.png" last modified at 1000 gives "/a/b.png:1000".
            data.path + ':' + data.lastModified()
        } else {
            data.path
        }
    }
}
