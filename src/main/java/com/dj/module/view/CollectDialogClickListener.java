/*
 * Click handler that builds a fresh PlaylistEditView on every click, stores it as the collect
 * view's adapter, binds it to the favorite playlist and the collect view, and shows it in a
 * CollectDialogWindow on the current activity.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.BaseWindow;

/** Opens a window showing the playlist edit view for the favorite playlist. */
final class CollectDialogClickListener implements View.OnClickListener {
	final CollectView view;
	CollectDialogClickListener(CollectView collectview){
		view = collectview;
	}
	
    @Override
    public void onClick(View v) {
    	
    	view.adapter=  new PlaylistEditView(this.view.getContext());
    	view.adapter.bindCollectView( MusicApplication.getInstance().getFavoritePlaylist(),this.view);
    	BaseWindow popupWindow = new CollectDialogWindow(this,MusicApplication.getInstance().getCurrentActivity());
    	popupWindow.setContent(view.adapter);
    	popupWindow.show();
    }
}
