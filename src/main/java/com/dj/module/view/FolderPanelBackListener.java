/*
 * Back button handler for FolderPanel's title bar. It asks the host MainActivity to handle back,
 * and does nothing when the panel's context is some other kind.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.MainActivity;

final class FolderPanelBackListener implements View.OnClickListener
{

  final FolderPanel panel;

  FolderPanelBackListener(FolderPanel folderPanel)
  {
    this.panel = folderPanel;
  }

  @Override
  public final void onClick(View view)
  {
    if ((this.panel.context instanceof MainActivity))
      ((MainActivity)this.panel.context).handleBack();
  }
}
