package archive

import android.content.Context

/** The RAR support that the app installs for its archive handling (held by extraction.ArchiveSupport). */
class JUnRarInstaller(val context: Context)
