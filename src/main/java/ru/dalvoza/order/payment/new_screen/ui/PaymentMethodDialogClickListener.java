package ru.dalvoza.order.payment.new_screen.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener whose click has no visible effect, whatever button index arrives.
 */
public final class PaymentMethodDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only reads the companion object; the click has no further effect.
        MessageDialogFragment.Companion companion = MessageDialogFragment.Companion;
    }
}
