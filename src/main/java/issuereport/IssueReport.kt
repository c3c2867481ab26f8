/*
 * Bundles a reported product problem, its cancel reason, a free-text comment and photo strings
 * into a Parcelable value.
 */
package issuereport

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.task.issue.IssuingProductProblemType
import ru.dalvoza.domain.task.CancelReason

@Parcelize
data class IssueReport(
    val type: IssuingProductProblemType,
    val reason: CancelReason,
    val comment: String,
    val photos: List<String>
) : Parcelable
