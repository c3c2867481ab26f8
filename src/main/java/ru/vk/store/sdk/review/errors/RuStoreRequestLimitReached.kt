/*
 * Review error: a RuStoreException whose fixed message says the review request limit was reached.
 */
package ru.vk.store.sdk.review.errors

import ru.rustore.sdk.core.exception.RuStoreException

class RuStoreRequestLimitReached : RuStoreException("Review request limit reached. Review can't be called too often.")
