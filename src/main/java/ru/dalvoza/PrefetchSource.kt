/*
 * A sealed source of a link; BackendSource holds a Single that delivers the link to whoever
 * subscribes.
 */
package ru.dalvoza

import io.reactivex.Single
import referral2.ReferralLink

/**
 * Where a link to be shown comes from: a link the backend builds (the employee's referral link).
 */
sealed interface PrefetchSource {
    class BackendSource(val link: Single<ReferralLink>) : PrefetchSource
}
