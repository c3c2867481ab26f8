/*
 * Maps a response to a CancelReason, where state matches "done" or "damaged" ignoring case and
 * anything else gives null.
 */
package task.data

import ru.dalvoza.domain.task.CancelReason

fun ActionReasonResponse.toCancelReason() = CancelReason(
	id,
	name,
	when {
		state.equals("done", true) -> CancelReason.State.DONE
		state.equals("damaged", true) -> CancelReason.State.DAMAGED
		else -> null
	},
	isCommentRequired,
	isImageRequired
)
