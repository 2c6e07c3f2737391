package ru.fendavex.puncher.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener drops rapid repeat taps; each accepted tap calls
 * DialogRateDay.nextDayClick.
 */
class NextDayClickListener extends DebouncingOnClickListener {
  final DialogRateDay$$ViewInjector injector;
  final DialogRateDay day;

  NextDayClickListener(DialogRateDay$$ViewInjector injector, DialogRateDay day) {
    this.injector = injector;
    this.day = day;
  }

  @Override public void doClick(View view) {
    day.nextDayClick();
  }
}
