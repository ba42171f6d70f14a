package com.dj.module;

import android.view.View;

/**
 * WorkspaceView's paging state: the page last reported, a lock that stops touch interception,
 * and the player's seek bar row, near whose top the workspace leaves touches to the child.
 */
final class PageState {
    static View anchorView;
    int page;
    boolean locked;
}
