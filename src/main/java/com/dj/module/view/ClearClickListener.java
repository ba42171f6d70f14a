/*
 * On page 0 the clear button opens a confirm dialog titled "清空列表" (clear list) with buttons "清空"
 * (clear) and "取消" (cancel), whose choice goes to PlaylistLoadCallback; other pages ignore the
 * click.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.view.window.MessageDialog;

final class ClearClickListener implements View.OnClickListener {

  ClearClickListener(CollectView view)
  {
    collectView = view;
  }

  public final void onClick(View view)
  {
    switch(collectView.currentPage) {
      case 0:
        MessageDialog dialog = new MessageDialog(collectView.getContext());
        dialog.setTitleText("清空列表");
        dialog.addMessage("确定清空");
        dialog.setButtons(new String[] {"清空", "取消"}, new PlaylistLoadCallback(this, dialog));
        dialog.show();
      default:
        break;
    }
  }

  final CollectView collectView;
}
