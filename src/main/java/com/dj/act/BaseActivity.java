/*
 * Base screen for the app: it hides the title bar, builds menu adapters, shows the exit dialog and
 * replaces the options menu with a popup. When the menu is opened, prepareMenu runs first; a
 * subclass overrides it to set menuPopup, and the popup is shown at the bottom of
 * R.id.layout_main. onResume and onPause pair MobclickAgent calls and, while the isBgLight setting
 * is on, acquire and release the wake lock held statically in MusicApplication.
 */
package com.dj.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.MessageDialog;
import com.alvirel.plugin.ExitDialog;
import com.frame.download.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseActivity extends Activity {

	public PopupWindow menuPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
	}
	
	/**
	 * 构建设置menu项的SimpleAdapter适配器
	 * 
	 * @param itemText
	 *            菜单项的文字
	 * @param itemImage
	 *            菜单项的图标
	 * @return 菜单适配器
	 */
	public final SimpleAdapter buildImageTextAdapter(String[] itemText,
			int[] itemImage) {
		ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
		// itemImage must be at least as long as itemText, or the loop throws
		// ArrayIndexOutOfBoundsException; an empty itemText gives an empty adapter.
		for (int i = 0; i < itemText.length; i++) {
			HashMap<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("itemImage", itemImage[i]);
			listItem.put("itemText", itemText[i]);
			
			listItems.add(listItem);
		}
		
		// Key "itemImage" is bound to R.id.menu_image and "itemText" to R.id.menu_text in
		// view_bottom_menu, so the map keys above must match.
		SimpleAdapter adapter = new SimpleAdapter(this, listItems,
				R.layout.view_bottom_menu, new String[] { "itemImage",
						"itemText" }, new int[] { R.id.menu_image,
						R.id.menu_text });
		
		return adapter;
	}
	
	/**
	 * 弹出退出确认提示框
	 * 
	 * @param activity
	 */
	public final void showExitConfirm(Activity activity, ExitDialog exitDialog) {
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitleText("退出程序");
		dialog.addMessage("确定退出程序?");
		// The three labels and the dialog are passed to ExitDialogCallback together with
		// exitDialog.
		dialog.setButtons(new String[] { "确定", "隐藏", "取消" },
				new ExitDialogCallback(this, dialog, exitDialog));
		dialog.show();
	}
	
	/**
	 * 显示指定Activity
	 * 
	 * @param intent
	 *            　Intent
	 */
	public final void launchIntent(Intent intent) {
		// Calling super skips any startActivity override in a subclass.
		super.startActivity(intent);
	}
	
	/**
	 * 结束Activity
	 */
	public final void closeActivity() {
		// Calling super skips any finish override in a subclass.
		super.finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// 占位菜单项
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	};

	//点击menu触发
	@Override
	public boolean onMenuOpened(int featureId, android.view.Menu menu) {
		
		// 准备和初始化自定义的菜单项
		prepareMenu();
		
		// menuPopup stays null unless prepareMenu has set it, and then nothing is shown.
		if (menuPopup != null) {
			// 显示菜单
			menuPopup.showAtLocation((android.view.View) findViewById(R.id.layout_main),
					Gravity.BOTTOM, 0, 0);
		}
		// 这里返回false,默认菜单不会显示
		return false;
	}
	
	/**
	 * 准备和初始化自定义的菜单项，需要自定义的子Activity重写该方法即可
	 */
	public void prepareMenu() {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Releasing a lock that is not held throws, so the isHeld check comes first. The lock is
		// shared by every activity, so each pause releases it.
		if (MusicApplication.wakeLock != null
				&& MusicApplication.wakeLock.isHeld()) {
			try {
				MusicApplication.wakeLock.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 如果已经开启了自动亮屏
		if(MusicApplication.getInstance().getLocalMusic().isBgLight()){
			// 255 is the top of the brightness range.
			SystemUtil.setScreenBrightness(this, 255);
			PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
			// 创建唤醒锁
			if (null == MusicApplication.wakeLock) {
				MusicApplication.wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "content");
			}
			// One acquire per resume, balanced by the release in onPause.
			MusicApplication.wakeLock.acquire();
		}
	}
	
}
