/*
 * Receives the index of the newly selected choice from RadioGroupListener.
 */
package com.dj.act;

interface SelectListener {
    void onChannelSelected(int id);
}
