/*
 * Runnable that carries one progress update for a VerticalProgressBar. update overwrites the
 * stored progress, duration and animate values. run applies them through bar.update and then
 * stores this object in the bar's pendingUpdater field.
 */
package com.dj.module.view;

final class VerticalProgressBarUpdater implements Runnable {

	private int progress;
	private int duration;
	private boolean animate;
	
	final VerticalProgressBar bar;
	
	VerticalProgressBarUpdater(VerticalProgressBar bar, int progress, int duration, boolean animate) {
		this.bar = bar;
		this.progress = progress;
		this.duration = duration;
		this.animate = animate;
	}
	
	public final void update(int progress, int duration, boolean animate) {
		this.progress = progress;
		this.duration = duration;
		this.animate = animate;
	}
	
	@Override
	public final void run() {
		bar.update(progress, duration, animate);
		bar.pendingUpdater = this;
	}
	
}
