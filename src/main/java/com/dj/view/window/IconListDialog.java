/*
 * Builds a dialog that shows a title area above a list of icon-and-text rows, sized to 85% of
 * screen width with no platform title bar. Callers add titles with addTitle and supply rows with
 * setItems, which pairs two lists by position and hands them to IconListAdapter. The adapter reads
 * the items and icons fields directly on every draw. dismiss empties and drops the root layout, so
 * the instance cannot show its content again afterwards.
 */
package com.dj.view.window;

import com.dj.act.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.download.SystemUtil;

import java.util.ArrayList;

public final class IconListDialog extends Dialog
{
	private LinearLayout rootLayout;
	private LinearLayout titleLayout;
	private LinearLayout listContainer;
	private ListView listView;
	
	Context context;

	/**
	 * items and icons are parallel lists read by IconListAdapter: items holds the label text, and
	 * icons holds drawable ids at the same positions.
	 */
	ArrayList items;
	ArrayList icons;
	
	public IconListDialog(Context ctx)
	{
		super(ctx);

		this.context = ctx;
		
		this.rootLayout = new LinearLayout(context);
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		this.titleLayout = new LinearLayout(context);
		this.titleLayout.setOrientation(LinearLayout.VERTICAL);
		this.titleLayout.setGravity(Gravity.CENTER);
		this.titleLayout.setBackgroundResource(R.drawable.dialog_title_bg);
		this.titleLayout.setPadding(SystemUtil.dipToPx(context, 15.0F), 0, SystemUtil.dipToPx(context, 15.0F), 0);
		
		this.listContainer = new LinearLayout(context);
		this.listContainer.setOrientation(LinearLayout.VERTICAL);
		this.listContainer.setBackgroundResource(R.drawable.dialog_body_bg);
		
		this.listView = new ListView(context);
		this.listView.setDivider(context.getResources().getDrawable(R.drawable.divider));
		this.listView.setCacheColorHint(Color.TRANSPARENT);
		this.listView.setSelector(R.drawable.list_row_bg);
		this.listView.setPadding(1, 1, 1, SystemUtil.dipToPx(context, 13.0F));
		this.listView.setFocusableInTouchMode(true);
		// Weight 1 gives the list the leftover height inside listContainer.
		this.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		this.listContainer.addView(this.listView);
		
		this.rootLayout.addView(this.titleLayout);
		this.rootLayout.addView(this.listContainer);
		
		// Has to precede setContentView, because features cannot be requested once the dialog has
		// content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		// A 480px-wide screen gives (int)(480 * 0.85) = 408px of dialog width.
		this.setContentView(this.rootLayout, new LinearLayout.LayoutParams((int) (SystemUtil.getScreenWidth(context) * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	public final void setItemClickListener(AdapterView.OnItemClickListener l)
	{
		this.listView.setOnItemClickListener(l);
	}
	
	public final void addTitle(final String title)
	{
		// The title view always reports focus, so a long title scrolls as a marquee up to 6 times.
		TextView titleView = new IconListTitleView(this, context); 
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(title);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(24);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setSingleLine(true);
		titleView.setMarqueeRepeatLimit(6);
		titleView.setSingleLine();
		
		titleLayout.addView(titleView);
	}

	/**
	 * Both lists are used by reference with a new adapter, so each icons entry must line up with
	 * the label at the same index.
	 */
	public final void setItems(ArrayList items, ArrayList icons)
	{
		this.items = items;
		this.icons = icons;
		
		listView.setAdapter(new IconListAdapter(this));
	}
	
	/**
	 * rootLayout is null after the first dismiss, so a repeated call only runs super.dismiss.
	 */
	@Override
	public final void dismiss()
	{
		super.dismiss();
		
		if (rootLayout != null)
		{
			rootLayout.removeAllViews();
			rootLayout = null;
		}
	}
	
	@Override
	public final void show()
	{
		super.show();
	}
}
