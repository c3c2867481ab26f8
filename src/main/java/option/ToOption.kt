package option

import app.option.Option
import app.option.of

/**
 * This value as an [Option]: [app.option.Some] when it is present, [app.option.None] when null.
 */
fun <T : Any> T?.toOption(): Option<T> = of(this)
