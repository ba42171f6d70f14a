/*
 * Reacts to a carrier choice on the charge screen by storing the index in carrierIndex and
 * resetting which charge views are visible. It relies on chargeViews holding one view per entry in
 * faceValueCards, in the same order, followed by extra views that belong to index 3 only. Index 3
 * shows just those extras. Every other index shows the card views and hides the extras, and
 * indexes 0, 1 and 2 then narrow the card views by card type.
 */
package com.dj.act;

import android.view.View;

final class ChannelSelectListener implements SelectListener {
    final GMChargeAct activity;

    ChannelSelectListener(final GMChargeAct activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onChannelSelected(int i) {
        int i2 = 0;
        this.activity.carrierIndex = (short) i;
        // Example: with 5 cards and 7 views, index 3 hides views 0 to 4 and shows views 5 and 6.
        // The loops assume chargeViews has at least as many entries as faceValueCards.
        if (i == 3) {
            for (int i3 = 0; i3 < this.activity.faceValueCards.size(); i3++) {
                this.activity.chargeViews.get(i3).setVisibility(View.GONE);
            }
            while (i2 < this.activity.chargeViews.size() - this.activity.faceValueCards.size()) {
                this.activity.chargeViews.get(i2 + this.activity.faceValueCards.size()).setVisibility(View.VISIBLE);
                i2++;
            }
        } else {
            for (int i4 = 0; i4 < this.activity.faceValueCards.size(); i4++) {
                this.activity.chargeViews.get(i4).setVisibility(View.VISIBLE);
            }
            while (i2 < this.activity.chargeViews.size() - this.activity.faceValueCards.size()) {
                this.activity.chargeViews.get(i2 + this.activity.faceValueCards.size()).setVisibility(View.GONE);
                i2++;
            }
        }
        // Indexes 0, 1 and 2 keep only the cards whose type contains SZX, UNICOM or TELECOM
        // respectively. Index 3 and any higher index keep the visibility set above.
        switch (i) {
            case 0:
                for (int i5 = 0; i5 < this.activity.faceValueCards.size(); i5++) {
                    if (this.activity.faceValueCards.get(i5).getCardType().contains("SZX")) {
                        this.activity.chargeViews.get(i5).setVisibility(View.VISIBLE);
                    } else {
                        this.activity.chargeViews.get(i5).setVisibility(View.GONE);
                    }
                }
                return;
            case 1:
                for (int i6 = 0; i6 < this.activity.faceValueCards.size(); i6++) {
                    if (this.activity.faceValueCards.get(i6).getCardType().contains("UNICOM")) {
                        this.activity.chargeViews.get(i6).setVisibility(View.VISIBLE);
                    } else {
                        this.activity.chargeViews.get(i6).setVisibility(View.GONE);
                    }
                }
                return;
            case 2:
                for (int i7 = 0; i7 < this.activity.faceValueCards.size(); i7++) {
                    if (this.activity.faceValueCards.get(i7).getCardType().contains("TELECOM")) {
                        this.activity.chargeViews.get(i7).setVisibility(View.VISIBLE);
                    } else {
                        this.activity.chargeViews.get(i7).setVisibility(View.GONE);
                    }
                }
                return;
            default:
        }
    }
}
