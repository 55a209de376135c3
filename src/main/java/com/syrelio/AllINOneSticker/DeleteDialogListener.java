/*
 * Receives the yes or no choice from DeleteDialog after the dialog is dismissed.
 */
package com.syrelio.AllINOneSticker;

public interface DeleteDialogListener {
    void onYesClicked();

    void onNoClicked();
}
