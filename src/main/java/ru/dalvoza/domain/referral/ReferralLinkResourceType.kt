/*
 * Four link targets as a plain enum with no behaviour.
 */
package ru.dalvoza.domain.referral

/**
 * What a referral link leads to.
 */
enum class ReferralLinkResourceType {
    PRODUCT,
    CART,
    PAYMENT,
    EMPLOYEE_REFERRAL_LINK
}
