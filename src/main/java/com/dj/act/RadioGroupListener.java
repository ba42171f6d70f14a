/*
 * Makes separate RadioButtons act as one radio group. It checks the first button added, unchecks
 * the previous choice when another is checked, and reports the new choice to a SelectListener,
 * which defaults to NoOpSelectListener.
 */
package com.dj.act;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

final class RadioGroupListener implements CompoundButton.OnCheckedChangeListener {
    final GMChargeAct activity;
    private SelectListener listener;
    private int selectedId;
    private int buttonCount;
    private ArrayList buttons;

    RadioGroupListener(GMChargeAct activity2, byte b) {
        this(activity2);
    }

    private RadioGroupListener(final GMChargeAct activity2) {
        this.activity = activity2;
        this.buttons = new ArrayList();
        this.selectedId = 0;
        this.buttonCount = 0;
        this.listener = new NoOpSelectListener(this);
    }

    public final void addButton(RadioButton radioButton) {
        if (radioButton != null) {
            if (this.buttonCount == 0) {
                // Buttons are checked before this listener is attached, so adding them never fires
                // a selection.
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            this.buttons.add(radioButton);
            this.buttonCount = this.buttons.size();
            radioButton.setOnCheckedChangeListener(this);
        }
    }

    public final void setListener(SelectListener selectListener) {
        this.listener = selectListener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (!z) {
            return;
        }
        // The view id serves both as the index into buttons and as the value reported, so each
        // button's id must equal its position in the order it was added. Unchecking the old button
        // calls back here with false and returns at once.
        int id = compoundButton.getId();
        ((RadioButton) this.buttons.get(this.selectedId)).setChecked(false);
        this.selectedId = id;
        this.listener.onChannelSelected(id);
    }
}
