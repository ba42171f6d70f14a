/*
 * Shows a playlist as a multi-select list with a title bar and a bottom bar of action buttons. The
 * selection lives in selectedItems, a map from list position to entry. ItemSelectListener,
 * SelectAllListener and ControlClickListener edit that map, and PlaylistAdapter reads it to tick
 * rows. After any change, refresh redraws the list and the select-all icon. The bind methods swap
 * in a new playlist and clear the selection, since positions from the old list would point at the
 * wrong entries.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dj.util.PlaylistHelper;
import com.frame.download.SystemUtil;
import com.music.player.playlist.Playlist;

import java.util.HashMap;

public final class PlaylistEditView extends FrameLayout {

    /**
     * ControlClickListener compares tags by string equality, so each button's tag must stay equal
     * to one of these values.
     */
    public final String tagSelectAll = "CONTROL1";
    public final String tagAddPlaylist = "CONTROL2";
    public final String tagShare = "CONTROL3";
    public final String tagCollect = "CONTROL4";
    LinearLayout rootLayout;
    public TitleBar titleBar;
    TabItemContainer controlBar;
    Button[] controlButtons;
    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * addControlButton passes it to the tabs.
     */
    View.OnClickListener controlClickListener = new ControlClickListener(this);
    PlayQueueView playlistSource;
    RecentPlayView songSource;
    CollectView collectView;

    private ListView listView;

    /**
     * Keys are list positions and values are the entries at those positions; the map must be
     * cleared whenever playlist is replaced.
     */
    HashMap selectedItems;
    private PlaylistAdapter adapter;

    Playlist playlist;
    private AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener(this);

    boolean allSelected = false;

    /**
     * Any click listener given from outside is ignored, which leaves clicks to the inner views.
     */
    @Override
    public final void setOnClickListener(View.OnClickListener l) {
    }

    public PlaylistEditView(Context context) {
        super(context);
        this.controlButtons = new Button[4];

        rootLayout = new LinearLayout(getContext());
        PlaylistHelper.setBackground(rootLayout, getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The 60 dp bottom padding equals the control bar's height, so the end of the list is not
        // hidden under the bar drawn on top of it.
        rootLayout.setPadding(1, 1, 1, SystemUtil.dipToPx(getContext(), 60));

        titleBar = new TitleBar(getContext());
        titleBar.container.setBackgroundResource(R.drawable.title_bar_bg);
        titleBar.leftButton.setBackgroundColor(Color.TRANSPARENT);
        titleBar.rightButton.setBackgroundColor(Color.TRANSPARENT);
        titleBar.rightButton.setOnClickListener(new SelectAllListener(this));

        titleBar.setPadding(1, 1, 1, 1);
        titleBar.configure(-1, "", R.drawable.select_all);
        rootLayout.addView(titleBar);

        controlBar = new TabItemContainer(getContext());
        controlBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, SystemUtil.dipToPx(getContext(), 60)));
        addControlButton("", tagAddPlaylist, 1);
        addControlButton("", tagShare, 2);
        addControlButton("", tagCollect, 3);


        selectedItems = new HashMap();
        playlist = new Playlist();

        adapter = new PlaylistAdapter(this);
        listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setFastScrollEnabled(true);
        listView.setFooterDividersEnabled(true);
        listView.setSelector(R.drawable.footer_bg);
        listView.setOnItemClickListener(itemClickListener);
        listView.setPadding(1, 1, 1, 1);

        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, SystemUtil.dipToPx(getContext(), 1.0f)));
        // Added before setAdapter, which older Android versions require for footers. The footer
        // sits at position playlist.size(), which ItemSelectListener skips.
        listView.addFooterView(footerView);

        listView.setAdapter(adapter);
        rootLayout.addView(listView);

        // Spacer pushes the control bar to the bottom of the view
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        {
            View view = new View(layout.getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            layout.addView(view);
            layout.addView(controlBar);
        }

        addView(rootLayout);
        addView(layout);
    }

    private void addControlButton(String title, Object tag, int index) {
        Button button = new Button(getContext());
        button.setBackgroundResource(R.drawable.button_bg);
        button.setText(title);
        button.setTextSize(17);
        button.setTextColor(Color.WHITE);
        controlBar.addTab(button, tag, controlClickListener);
        // Buttons are stored at the index passed in, which is 1 to 3 here.
        this.controlButtons[index] = button;
    }

    public final void refresh() {
        if (playlistSource != null) {
            playlistSource.setSelectedSong(playlist);
        }
        if (songSource != null) {
            songSource.setPlaylist(playlist);
        }
        this.titleBar.titleView.setText(playlist.getName());
        this.adapter.notifyDataSetInvalidated();
        // An empty playlist with nothing selected also counts as all selected, since 0 equals 0.
        if (selectedItems.size() == this.playlist.size()) {
            this.titleBar.rightButton.setBackgroundResource(R.drawable.select_all_checked);
        } else {
            this.titleBar.rightButton.setBackgroundResource(R.drawable.select_all_unchecked);
        }
    }

    public final void bindCollectView(Playlist list, CollectView collectView) {
        this.collectView = collectView;
        this.playlist = list;
        selectedItems.clear();
        allSelected = false;
        this.refresh();
    }

    /**
     * Each bind sets only its own source. Sources bound earlier stay set and keep receiving the
     * playlist from refresh.
     */
    public final void bindSongSource(Playlist list, RecentPlayView songSource) {
        this.songSource = songSource;
        this.playlist = list;
        selectedItems.clear();
        allSelected = false;
        this.refresh();
    }

    public final void bindPlaylistSource(Playlist list, PlayQueueView playlistSource) {
        this.playlistSource = playlistSource;
        this.playlist = list;
        selectedItems.clear();
        allSelected = false;
        this.refresh();
    }

}
