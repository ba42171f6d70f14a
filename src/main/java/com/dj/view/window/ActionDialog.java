/*
 * Builds a dialog with a header area stacked above a list body, sized to 85% of the screen width
 * and with no platform title bar. Callers fill the header with addTitle or addMessage, supply rows
 * with setItems, and can append a button bar with addButtons; TextItemAdapter reads the items
 * field directly to draw the rows. The list is held by reference, so after changing its contents,
 * call refresh to redraw. dismiss empties and drops the root layout, so showing the same instance
 * again would display no header or list.
 */
package com.dj.view.window;

import com.dj.act.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.download.SystemUtil;

import java.util.ArrayList;

public final class ActionDialog extends Dialog
{
	/**
	 * Holds titleLayout above listContainer; it is set to null on dismiss.
	 */
	private LinearLayout rootLayout;
	private LinearLayout titleLayout;
	private LinearLayout listContainer;
	private ListView listView;
	private TextView messageView;
	
	Context context;

	/**
	 * Raw list shared with TextItemAdapter, which casts each element to CharSequence; it stays
	 * null until setItems is called.
	 */
	ArrayList items;
	
	public ActionDialog(Context ctx)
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
		// Weight 1 lets the list take the leftover height in listContainer, so a button bar added
		// below it keeps its own wrapped height.
		this.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		this.listContainer.addView(this.listView);
		
		this.rootLayout.addView(this.titleLayout);
		this.rootLayout.addView(this.listContainer);
		
		// Must run before setContentView, because a Dialog refuses window features once content
		// has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty drawable replaces the default window frame, so only the layout backgrounds
		// show.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		// For a 480px-wide screen the width is (int)(480 * 0.85) = 408px.
		this.setContentView(this.rootLayout, new LinearLayout.LayoutParams((int) (SystemUtil.getScreenWidth(context) * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Returns the same list passed to setItems, or null before that call.
	 */
	public final ArrayList getItems()
	{
		return this.items;
	}
	
	public final void setItemClickListener(AdapterView.OnItemClickListener l)
	{
		this.listView.setOnItemClickListener(l);
	}
	
	public final void addTitle(final String title)
	{
		// The title view always reports itself focused, so the marquee ellipsis scrolls a long
		// title up to 6 times.
		TextView titleView = new ActionDialogTitleView(this, context); 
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
	 * Each call adds another title and message view; messageView keeps only the latest one, which
	 * is the one setMessage changes.
	 */
	public final void addMessage(final String title, final String message)
	{
		addTitle(title);
		
		messageView = new ActionDialogMessageView(this, context);
		messageView.setText(message);
		messageView.setTextColor(Color.BLACK);
		messageView.setTextSize(14);
		messageView.setPadding(SystemUtil.dipToPx(context, 15.0F), 0, SystemUtil.dipToPx(context, 15.0F), 0);
		messageView.setSingleLine();
		messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		titleLayout.addView(messageView);
	}

	/**
	 * A new adapter is made on every call; later edits to the same list only show after refresh.
	 */
	public final void setItems(ArrayList items)
	{
		this.items = items;
		
		listView.setAdapter(new TextItemAdapter(this));
	}
	
	/**
	 * Each call appends another divider and button bar below the list, and all buttons share one
	 * listener.
	 */
	public final void addButtons(final String[] labels, final View.OnClickListener listener)
	{
		ImageView divider = new ImageView(getContext());
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		divider.setBackgroundResource(R.drawable.divider);
		
		listContainer.addView(divider);
		
		LinearLayout buttonBar = new LinearLayout(getContext());
		buttonBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonBar.setPadding(0, SystemUtil.dipToPx(getContext(), 7.0F), 0, SystemUtil.dipToPx(getContext(), 7.0F));
		buttonBar.setGravity(Gravity.CENTER_VERTICAL);
		
		for(int i = 0; i < labels.length; ++ i)
		{
			String label = labels[i];
			
			Button button = new Button(buttonBar.getContext());
			button.setBackgroundResource(R.drawable.dialog_button_bg);
			// Weight 1 on every button splits the bar's width equally among them.
			button.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			// The tag is the label's index, so with labels {"OK", "Cancel"} the listener sees tag
			// 1 for Cancel and can tell the buttons apart.
			button.setTag(i);
			button.setText(label);
			button.setTextSize(17);
			button.setTextColor(Color.BLACK);
			
			button.setOnClickListener(new ButtonClickListener(this, listener));
			
			buttonBar.addView(button);
		}
		
		listContainer.addView(buttonBar);
	}
	
	/**
	 * setItems must come first; until then getAdapter returns null and this call throws.
	 */
	public final void refresh()
	{
		((TextItemAdapter) listView.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Has no effect until addMessage has created a message view.
	 */
	public final void setMessage(final String message)
	{
		if(this.messageView != null)
			this.messageView.setText(message);
	}

	/**
	 * The null check makes a second dismiss call do nothing beyond super.dismiss.
	 */
	@Override
	public final void dismiss()
	{
		super.dismiss();
		
		if(rootLayout == null)
			return;
		rootLayout.removeAllViews();
		rootLayout = null;
	}
	
	@Override
	public final void show()
	{
		super.show();
	}
}
