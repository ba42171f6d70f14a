package com.dj.module.view;

import android.view.View;

import com.dj.act.MainActivity;

final class FolderPanelBackListener implements View.OnClickListener
{

  final FolderPanel panel;

  FolderPanelBackListener(FolderPanel paramFolderPanel)
  {
    this.panel = paramFolderPanel;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Back works only when the panel was built with a MainActivity context; otherwise the click
    // does nothing.
    if ((this.panel.context instanceof MainActivity))
      ((MainActivity)this.panel.context).handleBack();
  }
}
