/*
 * Click handler fixed to one date. It calls saveRates before changeDate, so the dialog saves
 * before it switches to the date given at construction.
 */
package ru.fendavex.puncher.dialogs;

import android.view.View;

import hirondelle.date4j.DateTime;

class DialogRateDayClickListener implements View.OnClickListener {
    final DialogRateDay dialog;
    final DateTime date;

    DialogRateDayClickListener(DialogRateDay dialog, DateTime date) {
        this.dialog = dialog;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        dialog.saveRates();
        dialog.changeDate(date);
    }
}
