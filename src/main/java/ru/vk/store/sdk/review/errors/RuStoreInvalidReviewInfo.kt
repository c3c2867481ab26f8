/*
 * Review error: a RuStoreException whose fixed message says the passed ReviewInfo can't start a
 * review.
 */
package ru.vk.store.sdk.review.errors

import ru.rustore.sdk.core.exception.RuStoreException

class RuStoreInvalidReviewInfo : RuStoreException("Review can't be started with the passed ReviewInfo instance")
