package zr

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.ReturnProblemType

/** A problem reported for a returned product: its kind, the reason picked, comment and photo paths. */
@Parcelize
class ReturnProblem(
    val type: ReturnProblemType,
    val reason: CancelReason?,
    val comment: String,
    val photos: List<String>,
) : Parcelable
