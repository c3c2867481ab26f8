/*
 * Global holder of the RAR installer; volatile, and null until set.
 */
package extraction

import archive.JUnRarInstaller

/** The app's archive support, set up once with its RAR installer (CustomerApp). */
class ArchiveSupport(val installer: JUnRarInstaller) {
    companion object {
        @Volatile
        var instance: ArchiveSupport? = null
    }
}
