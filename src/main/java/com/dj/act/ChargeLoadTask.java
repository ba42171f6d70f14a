/*
 * Loads the chargeable products for the charge screen off the UI thread while a progress dialog is
 * shown. onPreExecute shows the dialog, and runInBackground fills the request through
 * loadProducts. onResult then closes the dialog and, on success, stores the products and builds
 * one view per product.
 */
package com.dj.act;

import android.view.View;

import com.dj.remote.PayProductRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;

final class ChargeLoadTask extends BaseTask {
    private final PayProductRequest order;
    final GMChargeAct activity3;

    ChargeLoadTask(final GMChargeAct activity3, final PayProductRequest order) {
        this.activity3 = activity3;
        this.order = order;
    }

    @Override
    protected final String runInBackground(String... strArr) {
        this.order.loadProducts(this.activity3);
        // Nothing useful is returned here; onResult reads the outcome from the request's result
        // code instead.
        return null;
    }

    @Override
    protected final void onResult(String str) {
        super.onResult(str);
        int code = this.order.result.code;
        if (this.activity3.dialog.isShowing()) {
            this.activity3.dialog.dismiss();
        }
        if (code == 100000) {
            this.activity3.faceValueCards = this.order.products;
            GMChargeAct.buildChargeViews(this.activity3, this.activity3.cardListLayout);
            // Only SZX cards start out visible, which matches the filter ChannelSelectListener
            // applies for index 0.
            for (int i = 0; i < this.activity3.faceValueCards.size(); i++) {
                if (this.activity3.faceValueCards.get(i).getCardType().contains("SZX")) {
                    this.activity3.chargeViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    this.activity3.chargeViews.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is created the first time it is needed and reused after that. A dialog that
        // is already showing is dismissed and then shown again.
        if (this.activity3.dialog == null) {
            this.activity3.dialog = new ProgressDialog2(this.activity3);
        }
        if (this.activity3.dialog.isShowing()) {
            this.activity3.dialog.dismiss();
        }
        this.activity3.dialog.show();
    }
}
