/*
 * Holds a cancelled product's barcode, reason, comment and local photo paths as a parcelable
 * value, with photo views derived from those paths.
 */
package ru.dalvoza.presentation.deliveries.pass

import android.net.Uri
import android.os.Parcelable
import ru.dalvoza.domain.task.CancelReason as CancelReason2
import java.io.File
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.dalvoza.presentation.model.PhotoSet

@Parcelize
data class CanceledProduct(
    val barcode: String,
    val reason: CancelReason2,
    val comment: String,
    val photos: List<String>
) : Parcelable {

    @IgnoredOnParcel
    val photoViews: List<PhotoSet> by lazy {
        photos.map {
            PhotoSet(Uri.fromFile(File(it)).toString(), null, null, emptyList())
        }
    }
}
