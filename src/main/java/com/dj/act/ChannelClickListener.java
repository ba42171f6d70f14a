package com.dj.act;

import android.view.View;

import com.dj.model.ChargeCard;

/**
 * Selects the card whose price equals the clicked view's tag, then switches the flipper to
 * page 1.
 */
final class ChannelClickListener implements View.OnClickListener {
    final GMChargeAct activity;

    ChannelClickListener(final GMChargeAct activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view != null && view.getTag() != null) {
            // The tag must be an Integer; any other type throws ClassCastException.
            int intValue = ((Integer) view.getTag()).intValue();
            int i = 0;
            // There is no break, so when several cards share a price the last match wins.
            // With no match, the previous selection stays.
            while (i < this.activity.faceValueCards.size()) {
                ChargeCard chargeCard = (ChargeCard) this.activity.faceValueCards.get(i);
                if (intValue == chargeCard.getPrice()) {
                    this.activity.sourceId = (short) chargeCard.getSourceId();
                    this.activity.packageId = (short) chargeCard.getPrice();
                    this.activity.amountIndex = (short) chargeCard.getPrice();
                }
                i++;
            }
            this.activity.viewFlipper.setDisplayedChild(1);
        }
    }
}
