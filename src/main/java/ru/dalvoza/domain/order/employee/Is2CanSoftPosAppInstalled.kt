/*
 * Carries the CommonDataSource whose isLoading() result IsSoftposRegistrationRequired checks
 * first.
 */
package ru.dalvoza.domain.order.employee

import ru.dalvoza.domain.common.CommonDataSource

class Is2CanSoftPosAppInstalled(val commonDataSource: CommonDataSource)
