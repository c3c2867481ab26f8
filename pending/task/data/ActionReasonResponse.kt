package task.data

import rf.b_2

class ActionReasonResponse {

	/**
	 * Defaults apply when the response omits a field; a missing id stays empty.
	 */
	@b_2("id")
	val id: String = ""

	@b_2("name")
	val name: String = ""

	@b_2("is_image_required")
	val isImageRequired: Boolean = false

	@b_2("is_comment_required")
	val isCommentRequired: Boolean = false

	@b_2("state")
	val state: String? = null
}
