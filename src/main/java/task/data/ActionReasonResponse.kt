/*
 * Gson model of one action reason, where missing JSON keys keep the defaults: empty strings, false
 * and a null state.
 */
package task.data

import com.google.gson.annotations.SerializedName

class ActionReasonResponse {

	@SerializedName("id")
	val id: String = ""

	@SerializedName("name")
	val name: String = ""

	@SerializedName("is_image_required")
	val isImageRequired: Boolean = false

	@SerializedName("is_comment_required")
	val isCommentRequired: Boolean = false

	@SerializedName("state")
	val state: String? = null
}
