/*
 * Caches a row's child views in the row view's tag, so AppListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.dj.act.ad;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	final AppListAdapter adapter;
	// 操作项
	LinearLayout actionLayout;
	// 显示、操作
	ImageView actionButton;
	// 图标
	ImageView iconView;
	// 标题
	TextView titleText;
	// 描述
	TextView subtitleText;
	// 处理状态
	TextView statusText;
	// 安装启动奖励
	TextView rewardText;

	ViewHolder(AppListAdapter adtr) {
		this.adapter = adtr;
	}
}
