/*
 * Click handler for the collect view's action buttons, dispatching on the clicked view's Integer
 * tag; only action 0 has a case.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.music.track.Track;

import java.util.List;

/** The onClick event handler for the collect view's action items. */
final class CollectAddClickListener implements View.OnClickListener {
    final CollectView view;
    
    CollectAddClickListener(CollectView collectview){
    	view = collectview;
    }
    
	 @Override
	 public void onClick(View v) {
         // A null tag throws NullPointerException and a non-Integer tag throws ClassCastException
         // here, so every button needs an Integer tag.
         int action = ((Integer)v.getTag()).intValue();
			switch (action) {

			case 0:
				if(view.getCurrentAdapter()!=null){
	    			  Object list = view.getCurrentAdapter().getData();
	        		  if(list!=null && list instanceof List){
	        			  List favList = (List)list;
	    					Track track = null;
	    					// With an empty list nothing is added to the local playlist and the
	    					// play thread is not started.
	    					if(favList.size()>0){
	    						track = (Track) favList.get(0);
	    						int result = MusicApplication.getInstance().getLocalPlaylist().addTrack(track, null);
	    						if(result!=-1){
	    							track = MusicApplication.getInstance().getLocalPlaylist().getEntry(result).getTrack();
	    						}
	    						//如果音乐列表上边有数据需要刷新数据
	    				        if(view.app.getFavoritePlaylist().size() > 0 ) {      
	    				           // The play thread starts only when the favorite playlist has
	    				           // entries, whatever addTrack returned above.
	    				           CollectView.startPlayThread(view);
	    				        } 
	    					}
	        		  }
	    		  }
				
				break;
			}
	 }
}
