/*
 * Clears the edit view's selection and redraws it; passed to the delete-song dialog as its click
 * handler.
 */
package com.dj.module.view;

import android.view.View;

final class ClearSelectionListener implements View.OnClickListener {
    final ControlClickListener owner;

    ClearSelectionListener(ControlClickListener controlClickListener) {
        owner = controlClickListener;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.selectedItems.clear();
        owner.owner.refresh();
    }
}
