package ru.fendavex.puncher.dialogs;

import android.view.View;

import b.a.a_2;

class DialogRateDayClickListener implements View.OnClickListener {
    final DialogRateDay day;
    final a_2 date;

    DialogRateDayClickListener(DialogRateDay day, a_2 date) {
        this.day = day;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        // saveRates runs before changeDate, so edits on the shown day are stored before switching.
        day.saveRates();
        DialogRateDay.changeDate(day, date);
    }
}
