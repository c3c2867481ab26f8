/*
 * Turns the model's nullable flag into a plain Boolean, with null read as false.
 */
package app.core

import app.zaltafen.ZaltaFenResultModel

/** The bank's answer to a sign-in: done when its model says so. */
class BankAuthResult(val zaltaFenResultModel: ZaltaFenResultModel) {
    val isSuccess: Boolean get() = zaltaFenResultModel.isSuccess == true
}
