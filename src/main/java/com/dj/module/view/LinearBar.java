/*
 * A bar of IconTextButton tabs built from icon ids, titles or both, with one selected tab marked
 * by disabling it. setItems rebuilds every child, tags each with its index and attaches click
 * listeners. The selectedIndex field, set by selectFirst, picks the tab selected while children
 * are built. selectAt and setSelectedView move the selection afterwards. Background, text size,
 * tint and margins are applied only as buttons are added, so they must be set before setItems.
 */
package com.dj.module.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dj.R;

public class LinearBar extends LinearLayout {
    private int backgroundRes;
    public int defaultIndex;
    private int[] extraIds;
    AdapterView.OnItemClickListener itemClickListener;
    private Rect padding;
    /**
     * Null means no preferred tab; selectFirst sets it to 0 only while it is still null.
     */
    private Integer selectedIndex;
    /**
     * The current tab, which is kept disabled; the previous one is re-enabled when the selection
     * changes.
     */
    public View selectedView;
    private int textSize;

    public LinearBar(Context context) {
        super(context);
        backgroundRes = 0;
        extraIds = null;
        selectedIndex = null;
        padding = null;
        defaultIndex = 0;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textSize = 14;
    }

    public LinearBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundRes = 0;
        extraIds = null;
        selectedIndex = null;
        padding = null;
        defaultIndex = 0;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textSize = 14;
    }

    private void addItem(Integer id, String title, int orientation) {
        IconTextButton iconTextButton = new IconTextButton(getContext(), id, title, orientation);
        iconTextButton.label.setTextSize(textSize);
        if (backgroundRes > 0) {
            iconTextButton.setBackgroundResource(backgroundRes);
        }
        if (extraIds != null) {
            iconTextButton.setTextColors(extraIds);
        }
        // With padding set, each button takes an equal weight of 1 and the rect becomes its
        // margins.
        if (padding != null) {
            Rect padding = this.padding;
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F);
            layoutParams.setMargins(padding.left, padding.top, padding.right, padding.bottom);
            iconTextButton.setLayoutParams(layoutParams);
        }
        addView(iconTextButton);

        // This is the index of the button just added, so the first button gets 0. It serves as
        // both the tag and the listener index.
        int childCount = getChildCount() - 1;
        View childAt = getChildAt(childCount);
        // and tag it
        childAt.setTag(Integer.valueOf(childCount));
        // We want our own item click listener.
        childAt.setOnClickListener(new LinearBarTabClickListener(this,
                childAt, childCount));

        // Selecting here means the later check in setItems selects the same view again, which
        // setSelectedView handles without re-enabling it.
        if (selectedIndex != null && childCount == selectedIndex.intValue()) {
            setSelectedView(childAt);
        }
    }

    private boolean hasSelection() {
        return selectedIndex != null;
    }

    public final void selectFirst() {
        if (!hasSelection())
            selectedIndex = 0;
    }

    public final void selectAt(int index) {
        View item = getChildAt(index);
        setSelectedView(item);
    }

    public final void setItems(int mode, int[] idArray, String[] strArray,
            int orientation) {
        backgroundRes = mode;
        removeAllViews();
        // With both arrays, titles pair with icons by index, and a null or empty title gives an
        // icon-only button. strArray must be at least as long as idArray.
        if (idArray != null && strArray != null) {
            int index = 0;
            for (int icon_id : idArray) {
                if (strArray[index] == null || strArray[index].length() <= 0) {
                    addItem(icon_id, null, orientation);
                } else {
                    addItem(icon_id, strArray[index], orientation);
                }
                index++;
            }
        } else if (idArray != null) {
            for (int icon_id : idArray) {
                addItem(icon_id, null, orientation);
            }
        } else if (strArray != null) {
            for (String title : strArray) {
                addItem(null, title, orientation);
            }
        }

        // A selectedIndex at or beyond the new child count is ignored; for example, 5 with three
        // tabs selects nothing here.
        if (hasSelection() && selectedIndex.intValue() < getChildCount())
            setSelectedView(getChildAt(selectedIndex.intValue()));

        int childCount = getChildCount();
        // The per-tab LinearBarTabClickListener set in addItem is replaced by a
        // LinearBarClickListener on every child.
        for (int i = 0; i < childCount; i++) {
            View item = getChildAt(i);
            item.setOnClickListener(new LinearBarClickListener(this, item, i));
        }
    }

    public final void setItemsWithTitles(int backgroundRes, String[] titles) {
        setItems(backgroundRes, null, titles, 1);
    }

    public final void setSelectedView(View view) {
        // The old tab is re-enabled only if a different view is chosen, so passing the current
        // view keeps it disabled. The view must not be null, so selectAt needs an index below the
        // child count.
        if (selectedView != null && view != selectedView)
            selectedView.setEnabled(true);
        view.setEnabled(false);
        selectedView = view;
    }

    public final void setOnItemClickListener(
            AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setTitle(String title) {
        if (getChildCount() > 0) {
            // Relabels the third tab (index 2), which must exist and be an IconTextButton.
            IconTextButton button = (IconTextButton) getChildAt(2);
            button.setLabel(title);
        }
    }

    public final void setIconTitles(String[] titles) {
        setItemsWithTitles(R.drawable.seg_item, titles);
    }

    public final void setLargeText() {
        textSize = 16;
    }

    public final void setTint(int light) {
        // The text colours are -1 (opaque white as an ARGB int) and the given colour, and they
        // reach only buttons added afterwards.
        extraIds = new int[] { -1, light };
    }

    public final void updateTexts(String[] texts) {
        for (int i = 0; i < getChildCount(); i++) {
            IconTextButton button = (IconTextButton)getChildAt(i);
            // Texts beyond the child count are ignored, and tabs beyond texts.length keep their
            // labels.
            if (i < texts.length) {
                button.setLabel(texts[i]);
            }
        }
    }
}
