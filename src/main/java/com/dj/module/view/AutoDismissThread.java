package com.dj.module.view;

final class AutoDismissThread extends Thread {
	
	final VolumePopup volumePopup;
	
	AutoDismissThread(VolumePopup volumePopup){
		this.volumePopup = volumePopup;
	}
	
	@Override
	public final void run() {
		// Ticks once per second until countdown reaches zero. Other threads may reset the count
		// while it runs.
		while (volumePopup.countdown > 0) {
			try {
				sleep(1000); // sleep 1 second
				--volumePopup.countdown;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A PopupWindow is dismissed on the UI thread.
		volumePopup.popupWindow.getContentView().post(volumePopup.popupWindow::dismiss);
	}

}
