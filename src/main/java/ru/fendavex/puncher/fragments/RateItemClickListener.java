/*
 * Toggles a rating cell: tapping the checked position unchecks it and tapping any other checks it,
 * e.g. with 2 checked, tapping 2 clears it and tapping 4 checks 4.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

class RateItemClickListener implements View.OnClickListener {

    final RateGradeAdapter adapter;
    final int position;

    RateItemClickListener(RateGradeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.mRateGrid.setItemChecked(this.position,
                        adapter.fragment.mRateGrid.getCheckedItemPosition() != this.position);
    }
}
