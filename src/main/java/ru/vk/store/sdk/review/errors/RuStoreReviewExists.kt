/*
 * Review error: a RuStoreException whose fixed message says a review already exists.
 */
package ru.vk.store.sdk.review.errors

import ru.rustore.sdk.core.exception.RuStoreException

class RuStoreReviewExists : RuStoreException("Review already exists.")
