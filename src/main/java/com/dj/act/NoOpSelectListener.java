/*
 * Default listener that RadioGroupListener installs, so selections are ignored until setListener
 * replaces it.
 */
package com.dj.act;

final class NoOpSelectListener implements SelectListener {
    final RadioGroupListener group;

    NoOpSelectListener(final RadioGroupListener radioGroupListener) {
        this.group = radioGroupListener;
    }

    @Override // com.dj.act.SelectListener
    public final void onChannelSelected(int i) {
    }
}
