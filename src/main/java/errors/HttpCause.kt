package errors

import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException

/**
 * The HTTP failure among the root causes of a Glide load failure, if there is one.
 */
fun GlideException.findHttpCause(): HttpException? = rootCauses.filterIsInstance<HttpException>().firstOrNull()
