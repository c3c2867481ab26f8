/*
 * Lists the payment screen's metric actions, each titled by its constant's name.
 */
package spay.sdk.internal

import app.di3.Titled

/**
 * Metrics of the payment screen: cards, payment token, payment order, screen appearance.
 */
enum class PaymentRequestType : Titled {
    LC_BIO_AUTH_START, MAC_GET_PAYMENT_TOKEN, LC_PAY_VIEW_APPEARED, LC_PAY_VIEW_DISAPPEARED,
    RQ_LIST_CARDS, RQ_GOOD_LIST_CARDS, RQ_FAIL_LIST_CARDS, RS_GOOD_LIST_CARDS, RS_FAIL_LIST_CARDS,
    RQ_PAYMENT_ORDER, RQ_GOOD_PAYMENT_ORDER, RQ_FAIL_PAYMENT_ORDER, RS_GOOD_PAYMENT_ORDER, RS_FAIL_PAYMENT_ORDER,
    RQ_PAYMENT_TOKEN, RQ_GOOD_PAYMENT_TOKEN, RQ_FAIL_PAYMENT_TOKEN, RS_GOOD_PAYMENT_TOKEN, RS_FAIL_PAYMENT_TOKEN;

    /**
     * The name itself is sent, so renaming a constant changes the reported metric.
     */
    override fun describe(): String = name
}
