/*
 * Metric names for the authorization requests, grouped by step; describe returns each constant's
 * name, so renaming a constant changes the title it gives.
 */
package spay.sdk.internal

import app.di3.Titled

/**
 * Metrics of the authorization steps: session, auth, cards, instalments, IP address.
 */
enum class AuthRequestType : Titled {
    AUTH_FOR_FULL_EMISSION,
    RQ_AUTH, RQ_GOOD_AUTH, RQ_FAIL_AUTH, RS_GOOD_AUTH, RS_FAIL_AUTH, ST_SAVE_REFRESH,
    RQ_BNPL, RQ_GOOD_BNPL, RQ_FAIL_BNPL, RS_GOOD_BNPL, RS_FAIL_BNPL,
    RQ_IP, RQ_GOOD_IP, RQ_FAIL_IP, RS_GOOD_IP, RS_FAIL_IP,
    RQ_LIST_CARDS, RQ_GOOD_LIST_CARDS, RQ_FAIL_LIST_CARDS, RS_GOOD_LIST_CARDS, RS_FAIL_LIST_CARDS,
    RQ_SESSION_ID, RQ_GOOD_SESSION_ID, RQ_FAIL_SESSION_ID, RS_GOOD_SESSION_ID, RS_FAIL_SESSION_ID;

    override fun describe(): String = name
}
