/*
 * Hands the charge submission to GMChargeAct.submitCharge for the activity this listener was built
 * with.
 */
package com.dj.act;

import android.view.View;

final class ChargeClickListener implements View.OnClickListener {
    final GMChargeAct activity;

    ChargeClickListener(final GMChargeAct activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        GMChargeAct.submitCharge(this.activity);
    }
}
