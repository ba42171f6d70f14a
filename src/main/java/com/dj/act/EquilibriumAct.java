/*
 * Builds an equalizer screen in code: a full-size background layout, a top_background layer, and
 * an EqualizerPanel on top of them. The panel gets its sliders and stored settings in onCreate.
 * Pressing back saves the settings, rebuilds SettingsView if one exists, and only then closes the
 * screen.
 */
package com.dj.act;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dj.module.EqualizerPanel;
import com.dj.module.view.SettingsView;
import com.dj.util.PlaylistHelper;
import com.frame.download.DrawableLoader;

public class EquilibriumAct extends Activity {

	private EqualizerPanel equilibriumView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕是开着的
		// This must come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout mainLayout = new RelativeLayout(EquilibriumAct.this);
		mainLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		PlaylistHelper.setBackground(mainLayout, this);

		LinearLayout mBackLayout = new LinearLayout(this);
		mBackLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		Drawable itemBack = DrawableLoader.toDrawable(DrawableLoader.decodeResource(R.drawable.top_background));
		// If the drawable cannot be loaded, this layer has no background.
		if (itemBack != null) {
			mBackLayout.setBackgroundDrawable(itemBack);
		}
		
		mainLayout.addView(mBackLayout);
		
		equilibriumView = new EqualizerPanel(this);
		equilibriumView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// Added after mBackLayout, so the panel is drawn over it.
		mainLayout.addView(equilibriumView);
		// Ten ascending values, from 60 to 15000.
		equilibriumView.buildBandSliders(new int[] {60, 170, 370, 600, 1000, 3000, 6000, 12000, 14000, 15000});
		// Runs after buildBandSliders; keep this order.
		equilibriumView.loadSettings();
		setContentView(mainLayout);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// 保存当前均衡设置
		equilibriumView.saveSettings();	
		
		// SettingsView may not exist yet, so it is rebuilt only when present; this lets it reflect
		// the saved values.
		if(SettingsView.getInstance() != null){
			SettingsView.getInstance().rebuild();
		}
		
		// Settings are saved before this call, which finishes the screen.
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
