/*
 * Dispatches clicks on the player control bar. An optional extra listener on the bar is told
 * first. Then the view's Integer tag picks previous (1), play/pause (2) or next (3), and the
 * matching bar task runs on a fresh thread so player calls stay off the UI thread.
 */
package com.dj.module;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
	final PlayerControlBar outer;

	ControlClickListener(PlayerControlBar bar) {
		outer = bar;
	}

	@Override
	public final void onClick(View v) {
		// The extra listener runs before the switch, so it also sees clicks whose tags fall
		// outside 1 to 3, which start no task.
		if (outer.extraClickListener != null) {
			outer.extraClickListener.onClick(v);
		}
		
		// 控制按钮单击事件执行
		switch ((Integer) v.getTag()) {
		// [前一首]
		case 1:
			new Thread(outer.previousTask).start();
			break;
		// [播放/暂停]
		case 2:
			new Thread(outer.playPauseTask).start();
			break;
		// [下一首]
		case 3:
			new Thread(outer.nextTask).start();
			break;
		}
	}
}
