package ru.fendavex.puncher.dialogs;

import android.view.View;

import hirondelle.date4j.DateTime;

class DialogRateDayClickListener implements View.OnClickListener {
    final DialogRateDay day;
    final DateTime date;

    DialogRateDayClickListener(DialogRateDay day, DateTime date) {
        this.day = day;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        // saveRates runs before changeDate, so edits on the shown day are stored before switching.
        day.saveRates();
        day.changeDate(date);
    }
}
