package ru.dalvoza.customer.presentation.profile.reclamation.details;

import android.content.DialogInterface;

/**
 * Dialog button listener for the reclamation details screen; every button index leads to the same
 * path.
 */
public final class ReclamationDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only reads the fragment's companion; the click itself needs no handling.
        ReclamationDetailsFragment.Companion companion = ReclamationDetailsFragment.Companion;
    }
}
