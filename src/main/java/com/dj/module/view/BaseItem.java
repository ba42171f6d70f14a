/*
 * A list row that inflates the base_item layout into itself and exposes its child views as public
 * fields for callers to fill. setTags rebuilds a horizontal row of IconTextButton tags, giving
 * each button its index as a tag. Call setItemClickListener before setTags, because the listener
 * is attached only to buttons created afterwards.
 */
package com.dj.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.act.R;

public class BaseItem extends LinearLayout {

    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView detail;
    public ImageView badge;
    public ImageView arrow;
    public LinearLayout tagContainer;
  
    protected View.OnClickListener clickListener;
   

    public BaseItem(Context context) {
        super(context);
        initViews();
    }

    public BaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.base_item, this);

        icon = (ImageView) findViewById(R.id.itemImage);
        title = (TextView) findViewById(R.id.itemTitle);
        subtitle = (TextView) findViewById(R.id.itemSubTitle);
        detail = (TextView) findViewById(R.id.itemDetail);
        badge = (ImageView) findViewById(R.id.itemBadge);
        // The icon starts hidden, so callers that set an image must make it visible.
        icon.setVisibility(View.GONE);
        tagContainer = (LinearLayout) findViewById(R.id.tagContainer);
        tagContainer.setOrientation(LinearLayout.HORIZONTAL);
        arrow = (ImageView) findViewById(R.id.itemRightArrow);
    }

    /**
     * Affects only tag buttons created by later setTags calls; existing buttons keep what they
     * had.
     */
    public final void setItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * A null array leaves the existing tags in place; an empty array clears them. Each button
     * carries its index as a tag, so the shared listener can tell which tag was clicked.
     */
    protected final void setTags(int[] tags) {
        if (tags != null) {
            if (tagContainer.getChildCount() > 0) {
                tagContainer.removeAllViews();
            }

            if (tags != null) {
                int tagsCount = tags.length;
                for (int i = 0; i < tagsCount; i++) {
                    IconTextButton tagButton = new IconTextButton(getContext(), tags[i], null, 1);
                    tagButton.setTag(Integer.valueOf(i));
                    if (clickListener != null) {
                        tagButton.setOnClickListener(clickListener);
                    }
                    tagContainer.addView(tagButton);
                }
            }
        }
    }
}
