/*
 * Delivers the problem screen's result once the user has submitted reasons, photo sets and a
 * comment. If the fragment arguments hold a ResultRouter, the result goes through it as
 * ReclamationDetails. Otherwise the screen exits through its router. If a target fragment exists,
 * an Intent built for the presenter type is passed to that fragment's onActivityResult. Both paths
 * set resultSent on the fragment.
 */
package ru.dalvoza.presentation.problem

import android.app.Activity
import android.content.Intent
import issuereport.IssueReport
import app.navigation.ExitScreen
import app.reclamation2.ReclamationDetails
import ru.dalvoza.domain.task.CancelReason as CancelReason2
import ru.dalvoza.presentation.base.navigation.ResultRouter
import ru.dalvoza.presentation.base.navigation.putTransferData
import ru.dalvoza.presentation.model.PhotoSet

class ProblemFragmentOnViewCreatedClosure1x2(private val fragment: ProblemFragment) : (List<CancelReason2>, List<PhotoSet>, String) -> Unit {

    override fun invoke(reasons: List<CancelReason2>, photoSets: List<PhotoSet>, comment: String) {
        // as? gives null for a missing or mismatched argument, which selects the target-fragment
        // path; generics are erased, so only ResultRouter itself is checked.
        val router = fragment.arguments?.getSerializable("result_router") as? ResultRouter<ReclamationDetails>
        if (router != null) {
            router
                .showResult(
                    ReclamationDetails(comment, reasons, photoSets.map { it.url }),
                    fragment
                )

            fragment.resultSent = true
        } else {
            // Captured before ExitScreen is dispatched, and the result is delivered to this
            // reference afterwards.
            val targetFragment = fragment.targetFragment

            fragment.findRouter().dispatch(ExitScreen)

            if (targetFragment != null) {
                var intent = when (val e = fragment.params.presenterType) {
                    is PresenterType.Issuing -> {
                        val type = e.problemType
                        // first() throws NoSuchElementException on an empty list, so the Issuing
                        // path needs at least one reason.
                        val reason = reasons.first()
                        val photos = photoSets.map { it.url }

                        val result = IssueReport(
                            type = type,
                            reason = reason,
                            comment = comment,
                            photos = photos
                        )

                        Intent().putExtra("extra.RESULT", result)
                    }
                    else -> {
                        val photoUrls: ArrayList<String> = ArrayList(photoSets.map { it.url })
                        var res = Intent()
                            .putExtra("extra.COMMENT", comment)
                            .putStringArrayListExtra("extra.PHOTOS", photoUrls)

                        // Only the last reason is sent, and an empty list adds no cancel-reason
                        // extra.
                        reasons.lastOrNull()?.let { reason -> res = res.putExtra("extra.CANCEL_REASON", reason) }

                        // Adds type-specific data; any other presenter type gets only the comment,
                        // photos and optional reason.
                        when (e) {
                            is PresenterType.Returns.SelectReason ->
                                res.putExtra("extra.RETURN_TYPE", e.problemType)

                            is PresenterType.Returns.Details ->
                                res.putExtra("extra.RETURN_TYPE", e.problem.type)

                            is PresenterType.ShippingUnpack.Details -> {
                                // The copy replaces reason, comment and images with the submitted
                                // values, and reason becomes null when no reasons were given.
                                val problem = e.problem.copy(
                                    reason = reasons.lastOrNull(),
                                    comment = comment,
                                    images = photoUrls
                                )

                                res.putExtra("EXTRA_PROBLEM", problem)
                            }

                            is PresenterType.ShippingUnpack.SelectReason -> {
                                val problem = e.problem.copy(
                                    reason = reasons.lastOrNull(),
                                    comment = comment,
                                    images = photoUrls
                                )

                                res.putExtra("EXTRA_PROBLEM", problem)
                            }

                            else -> Unit
                        }

                        res
                    }
                }

                fragment.putTransferData(intent)
                // Reported as RESULT_OK with the fragment's targetRequestCode, so the target can
                // match the result to its request.
                targetFragment.onActivityResult(
                    fragment.targetRequestCode,
                    Activity.RESULT_OK,
                    intent
                )
            }

            // Set even when there is no target fragment, so the exit still counts as having sent a
            // result.
            fragment.resultSent = true
        }
    }

}
