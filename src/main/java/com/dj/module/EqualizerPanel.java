/*
 * Builds the equalizer settings screen and links its controls to the live audio effects and to the
 * saved configuration. The constructor lays out a title bar, a preset grid, a collapsible custom
 * section and two knobs. buildBandSliders later fills the custom section with one vertical slider
 * per frequency, and loadSettings then reads the stored curve, knob strengths and preset list into
 * those views. Slider changes pass through applyBandLevels and applyBandLevel into the Equalizer.
 * The knobs pass through setBassBoost and setVirtualizer. presetIndex, presetName and presets are
 * shared with PresetClickListener, and saveSettings writes them back.
 */
package com.dj.module;

import com.dj.act.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.act.app.MusicApplication;
import com.dj.module.view.TitleBar;
import com.dj.module.view.VerticalSeekBar;
import com.dj.module.view.VolView;
import com.frame.download.SystemUtil;
import com.music.config.SetupConfig;
import com.music.data.WaveformData;
import com.music.player.PlayerControl;

import java.util.ArrayList;

public final class EqualizerPanel extends LinearLayout {
    /**
     * Twelve rows of ten band levels, one row per preset index, so row i is the curve named by
     * getPresetName(i). Rows 3 and 11 are flat. loadSettings seeds new presets from these rows,
     * and the reset button copies a row back over a preset. Values are clamped to ±1500 when
     * applied, which matches the ±15db scale labels.
     */
    public static final short[][] bandPresets;

    static {
        bandPresets = new short[][]{
            {300, 0, 0, 0, 0, 0, 0, 300, 300, 300},
            {500, 400, 200, -200, -200, 400, 400, 400, 400, 400},
            {600, -150, 150, 200, 200, 300, 500, 200, 100, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {300, 100, -100, -50, 50, 300, 100, -50, -100, -150},
            {400, 100, 100, 500, 1300, 400, 200, 0, 0, 0},
            {500, 350, 250, 0, 0, 50, 150, 250, 300, 350},
            {400, 300, 100, -200, -200, 100, 300, 450, 500, 550},
            {-100, 150, 250, 400, 600, 300, -100, -100, -200, -300},
            {500, 350, 250, 100, -300, 200, 400, 400, 500, 600},
            {500, -100, -100, 0, -100, 50, -100, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    }

    /**
     * One WaveformData per preset index 0..11, filled by loadSettings. Anything that indexes it by
     * presetIndex needs loadSettings to have run first.
     */
    ArrayList presets;
    /**
     * Index of the current preset, kept in the 0..11 range that parsePresetIndex and getPresetName
     * share.
     */
    short presetIndex;
    Activity activity;
    LinearLayout customPanel;
    LinearLayout presetButtonRow;
    /**
     * Knob edge length in dp. It is read only while the constructor builds the knob row, so
     * changing it afterwards has no effect on the layout.
     */
    public int knobSize = 150;
    /**
     * Name stored with the current curve by saveSettings. It is kept in step with presetIndex
     * through getPresetName.
     */
    String presetName = "";
    private View.OnClickListener presetClickListener = new PresetClickListener(this);
    private VolView bassVolView;
    private VolView surroundVolView;
    private IconTextAdapter presetAdapter;
    private AdapterView.OnItemClickListener gridItemListener = new TagItemClickListener(this);
    /**
     * Sliders in the same order as the frequencies given to buildBandSliders. applyBandLevels
     * matches levels[i] to slider i. Each slider's tag holds its frequency in Hz.
     */
    private ArrayList bandSliders;
    /**
     * Configuration from the application. It stays null until loadSettings finds it, and while it
     * is null the setters skip persisting.
     */
    private SetupConfig settings;
    LinearLayout presetGridHolder;
    private TitleBar titleBar;

    /**
     * Adds the children top to bottom: title bar, standard header, preset grid, custom header,
     * custom panel, button row and knob row. The custom panel and the button row start hidden. The
     * custom panel stays empty until buildBandSliders is called.
     */
    public EqualizerPanel(Activity activity) {
        super(activity);
        this.activity = activity;
        // 3dp, used below as the custom panel's top and bottom padding.
        int i = SystemUtil.dipToPx(getContext(), 3.0F);
        setOrientation(LinearLayout.VERTICAL);
        this.titleBar = new TitleBar(getContext());
        this.titleBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                SystemUtil.dipToPx(getContext(), 39.0F)));
        this.titleBar.container.setBackgroundResource(R.drawable.main_background);
        this.titleBar.setPadding(1, 1, 1, 1);
        this.titleBar.configure(R.drawable.go_back, "均衡设置", -1);
        addView(this.titleBar);
        this.titleBar.leftButton.setOnClickListener(new BackButtonListener(this));
        LinearLayout standardHeader = new LinearLayout(getContext());
        standardHeader.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(getContext(), 45.0F)));
        standardHeader.setOrientation(LinearLayout.HORIZONTAL);
        standardHeader.setBackgroundResource(R.drawable.eq_item_background);
        TextView label = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = SystemUtil.dipToPx(getContext(), 12.0F);
        params.leftMargin = SystemUtil.dipToPx(getContext(), 12.0F);
        label.setLayoutParams(params);
        label.setText("标准音效");
        label.setTextColor(Color.rgb(255, 255, 255));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 20sp.
        label.setTextSize(2, 20.0F);
        standardHeader.addView(label);
        ImageView standardArrow = new ImageView(getContext());
        params = new LinearLayout.LayoutParams(SystemUtil.dipToPx(getContext(), 25.0F),
                SystemUtil.dipToPx(getContext(), 25.0F));
        standardArrow.setLayoutParams(params);
        standardArrow.setBackgroundResource(R.drawable.down_arrow_indicator);
        standardHeader.addView(standardArrow);
        standardHeader.setOnClickListener(new ToggleViewClickListener(this, standardArrow));
        addView(standardHeader);
        // These labels and the icon array passed to the adapter are matched by position, so the
        // two arrays must keep the same length and order.
        String[] presetLabels = new String[8];
        presetLabels[0] = "普通";
        presetLabels[1] = "古典";
        presetLabels[2] = "民谣";
        presetLabels[3] = "重金属";
        presetLabels[4] = "嘻哈风";
        presetLabels[5] = "摇滚";
        presetLabels[6] = "爵士";
        presetLabels[7] = "流行";
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int m = SystemUtil.dipToPx(this.activity, 4.0F);
        this.presetGridHolder = new LinearLayout(activity);
        this.presetGridHolder.setOrientation(LinearLayout.VERTICAL);
        // The grid area takes 30% of the screen height; a 1920px screen gives 576px.
        this.presetGridHolder.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (SystemUtil.getScreenHeight(activity) * 0.3D)));
        this.presetGridHolder.setGravity(Gravity.CENTER);
        addView(this.presetGridHolder);
        GridView presetGrid = new GridView(activity);
        presetGrid.setLayoutParams(params);
        presetGrid.setScrollbarFadingEnabled(true);
        presetGrid.setVerticalScrollBarEnabled(false);
        presetGrid.setSelector(R.drawable.preset_selector);
        // The adapter receives the panel, so it can reach the panel's state.
        this.presetAdapter = new IconTextAdapter(this, getContext(), presetLabels, new int[]{R.drawable.eq_ic_punch, R.drawable.eq_ic_128k, R.drawable.eq_ic_bass, R.drawable.eq_ic_treble, R.drawable.eq_ic_acoustic, R.drawable.eq_ic_live, R.drawable.eq_ic_car, R.drawable.eq_ic_hall});
        presetGrid.setNumColumns(4);
        presetGrid.setVerticalSpacing(2 * m);
        presetGrid.setHorizontalSpacing(m);
        presetGrid.setPadding(0, 0, 0, m);
        presetGrid.setGravity(Gravity.CENTER);
        presetGrid.setAdapter(this.presetAdapter);
        presetGrid.setOnItemClickListener(this.gridItemListener);
        this.presetGridHolder.addView(presetGrid);
        this.customPanel = new LinearLayout(getContext());
        this.customPanel.setOrientation(LinearLayout.HORIZONTAL);
        this.customPanel.setPadding(0, i, 0, i);
        // Same 30% screen-height share as the preset grid holder.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (SystemUtil.getScreenHeight(activity) * 0.3D));
        this.customPanel.setLayoutParams(params);
        this.customPanel.setVisibility(View.GONE);
        LinearLayout customHeader = new LinearLayout(getContext());
        customHeader.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(getContext(), 45.0F)));
        customHeader.setOrientation(LinearLayout.HORIZONTAL);
        customHeader.setBackgroundResource(R.drawable.eq_item_background);
        label = new TextView(getContext());
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = SystemUtil.dipToPx(getContext(), 12.0F);
        params.leftMargin = SystemUtil.dipToPx(getContext(), 12.0F);
        label.setLayoutParams(params);
        label.setText("自定义音效");
        label.setTextColor(Color.rgb(255, 255, 255));
        label.setTextSize(2, 20.0F);
        customHeader.addView(label);
        ImageView customArrow = new ImageView(getContext());
        params = new LinearLayout.LayoutParams(SystemUtil.dipToPx(getContext(), 25.0F),
                SystemUtil.dipToPx(getContext(), 25.0F));
        customArrow.setLayoutParams(params);
        customArrow.setBackgroundResource(R.drawable.down_arrow_indicator);
        customHeader.addView(customArrow);
        customHeader.setOnClickListener(new ToggleTwoViewsClickListener(this, customArrow));
        addView(customHeader);
        // buildPresetButtons runs after this and adds its row directly below the custom panel.
        addView(this.customPanel);
        // Button tag 0 is the custom preset and tag 1 is the reset; PresetClickListener switches
        // on these positions.
        buildPresetButtons(new String[]{"自定义", "恢复默认"});
        RelativeLayout knobRow = new RelativeLayout(getContext());
        // With knobSize 150 the row is 190dp tall: the 150dp knob plus a 40dp caption strip
        // aligned to the bottom.
        knobRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                SystemUtil.dipToPx(getContext(), 40 + this.knobSize)));
        RelativeLayout.LayoutParams knobParams = new RelativeLayout.LayoutParams(SystemUtil.dipToPx(getContext(), this.knobSize),
                SystemUtil.dipToPx(getContext(), this.knobSize));
        // Rule 9 is RelativeLayout.ALIGN_PARENT_LEFT, and -1 is RelativeLayout.TRUE.
        knobParams.addRule(9, -1);
        knobParams.leftMargin = SystemUtil.dipToPx(getContext(), 30.0F);
        this.bassVolView = new VolView(getContext());
        this.bassVolView.setLayoutParams(knobParams);
        this.bassVolView.setListener(new BassChangeListener(this));
        // The label variable is reused here as the bass knob's caption.
        label = new TextView(getContext());
        knobParams = new RelativeLayout.LayoutParams(SystemUtil.dipToPx(getContext(), this.knobSize),
                SystemUtil.dipToPx(getContext(), 40.0F));
        // Rule 12 is ALIGN_PARENT_BOTTOM, which puts the caption under the knob within the 40dp
        // strip.
        knobParams.addRule(12, -1);
        knobParams.addRule(9, -1);
        knobParams.leftMargin = SystemUtil.dipToPx(getContext(), 30.0F);
        label.setLayoutParams(knobParams);
        label.setTextSize(2, 14.0F);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.rgb(255, 255, 255));
        label.setText("低音增强");
        knobParams = new RelativeLayout.LayoutParams(SystemUtil.dipToPx(getContext(), this.knobSize),
                SystemUtil.dipToPx(getContext(), this.knobSize));
        // Rule 11 is ALIGN_PARENT_RIGHT, which mirrors the bass knob on the right side.
        knobParams.addRule(11, -1);
        knobParams.rightMargin = SystemUtil.dipToPx(getContext(), 30.0F);
        this.surroundVolView = new VolView(getContext());
        this.surroundVolView.setLayoutParams(knobParams);
        this.surroundVolView.setListener(new BalanceChangeListener(this));
        TextView surroundLabel = new TextView(getContext());
        knobParams = new RelativeLayout.LayoutParams(SystemUtil.dipToPx(getContext(), this.knobSize),
                SystemUtil.dipToPx(getContext(), 40.0F));
        knobParams.addRule(12, -1);
        knobParams.addRule(11, -1);
        knobParams.rightMargin = SystemUtil.dipToPx(getContext(), 30.0F);
        surroundLabel.setLayoutParams(knobParams);
        surroundLabel.setGravity(Gravity.CENTER);
        surroundLabel.setTextSize(2, 14.0F);
        surroundLabel.setTextColor(Color.rgb(255, 255, 255));
        surroundLabel.setText("环绕声");
        // The knobs are added before the captions, so the captions are drawn on top where they
        // overlap.
        knobRow.addView(this.bassVolView);
        knobRow.addView(this.surroundVolView);
        knobRow.addView(label);
        knobRow.addView(surroundLabel);
        addView(knobRow);
    }

    /**
     * Maps a stored preset name to its index and is the inverse of getPresetName. Matching ignores
     * case. The argument must not be null.
     */
    public static short parsePresetIndex(String preset) {
        short i = 0;
        // The default name and any name that matches nothing both give 0.
        if (!preset.equalsIgnoreCase("默认")) {
            if (preset.equalsIgnoreCase("普通")) {
                i = 3;
            } else if (preset.equalsIgnoreCase("古典")) {
                i = 1;
            } else if (preset.equalsIgnoreCase("舞曲")) {
                i = 2;
            } else if (preset.equalsIgnoreCase("低音")) {
                i = 10;
            } else if (preset.equalsIgnoreCase("民谣")) {
                i = 4;
            } else if (preset.equalsIgnoreCase("重金属")) {
                i = 5;
            } else if (preset.equalsIgnoreCase("嘻哈风")) {
                i = 6;
            } else if (preset.equalsIgnoreCase("摇滚")) {
                i = 9;
            } else if (preset.equalsIgnoreCase("爵士")) {
                i = 7;
            } else if (preset.equalsIgnoreCase("流行")) {
                i = 8;
            } else if (preset.equalsIgnoreCase("自定义")) {
                i = 11;
            }
        }
        return i;
    }

    /**
     * 将同一频段内所有滑块的平均值设置到均衡器
     */
    void applyBandLevel(int pos) {
        // Sets one Equalizer band from the sliders. A single band can cover several slider
        // frequencies, so the band level is the mean of all sliders that fall in it.
        int j = 0;
        PlayerControl mp = MusicApplication.getInstance().getPlayerManager();
        if (mp != null) {
            int state = mp.getState();
            // The live effect is changed only in player states 4 and 5; in any other state this
            // method does nothing.
            if (state == 4 || state == 5) {
                Object object = MusicApplication.getInstance().getAudioEffect().getEqualizer();
                if (object != null) {
                    Equalizer equalizer = (Equalizer) object;
                    if (equalizer != null) {
                        short band;
                        // Tags above 10000 Hz go straight to band 4. Other tags are converted to
                        // milliHertz, the unit Equalizer.getBand expects, so a 600 Hz tag is
                        // looked up as 600000.
                        if (pos > 10000) {
                            band = 4;
                        } else {
                            band = equalizer.getBand(pos * 1000);
                        }
                        int count = 0;
                        int sum = 0;
                        // Each slider's tag is resolved to a band the same way as pos. The sliders
                        // that land in the target band are summed and counted.
                        while (j < bandSliders.size()) {
                            Object tag = ((VerticalSeekBar) bandSliders.get(j)).getTag();
                            if (tag == null) {
                                // If any slider has no tag, the method returns without setting any
                                // band, even when earlier sliders matched.
                                return;
                            }
                            short curBand;
                            Integer integer = (Integer) tag;
                            if (integer.intValue() > 10000) {
                                curBand = 4;
                            } else {
                                curBand = equalizer.getBand(integer.intValue() * 1000);
                            }
                            if (curBand == band) {
                                count++;
                                sum += ((VerticalSeekBar) bandSliders.get(j)).getProgress();
                            }
                            j++;
                        }
                        if (count != 0) {
                            // Integer mean of the slider progress values; for example, progress
                            // values 60 and 45 give 105 / 2 = 52. The result is converted by
                            // SystemUtil before it is applied.
                            equalizer.setBandLevel(band, SystemUtil.convertBrightness(sum / count));
                        }
                    }
                }
            }
        }
    }

    /**
     * 构建按钮行
     * @param btns 按钮文字
     */
    private void buildPresetButtons(String[] btns) {
        // The row starts hidden and is placed after the custom panel because it is added at this
        // point in the constructor.
        this.presetButtonRow = new LinearLayout(getContext());
        this.presetButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.presetButtonRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.presetButtonRow.setGravity(Gravity.CENTER_VERTICAL);
        this.presetButtonRow.setVisibility(View.GONE);
        addView(this.presetButtonRow);
        for (int i = 0; i < btns.length; i++) {

            /**
             * 创建LinearLayout
             */
            LinearLayout btnParent = new LinearLayout(getContext());
            /**
             * 设置父视图的
             * 宽 = 包裹内容;
             * 高 = 占满;
             * 权重为1
             */
            btnParent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0F));
            //设置视图内控件居中
            btnParent.setGravity(Gravity.CENTER);
            this.presetButtonRow.addView(btnParent);

            /**
             * 创建按钮
             */
            TextView btn = new TextView(getContext());
            //设置按钮的视图参数，宽为70dp,高 = 包裹内容
            LinearLayout.LayoutParams btnParams =
                    new LinearLayout.LayoutParams(SystemUtil.dipToPx(getContext(), 70.0F), LayoutParams.WRAP_CONTENT);
            //设置按钮控件距离顶部和底部的大小
            btnParams.topMargin = SystemUtil.dipToPx(getContext(), 5.0F);
            btnParams.bottomMargin = SystemUtil.dipToPx(getContext(), 5.0F);
            btn.setLayoutParams(btnParams);
            btn.setBackgroundResource(R.drawable.settings_button_bg);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(Color.WHITE);
            btn.setText(btns[i]);
            btn.setSingleLine();
            // The tag is the button's position, which PresetClickListener uses to tell the buttons
            // apart.
            btn.setTag(i);
            btn.setOnClickListener(this.presetClickListener);
            btn.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
            btnParent.addView(btn);
        }
    }

    /**
     * Makes the preset at presetIndex current: its name and its stored levels.
     */
    void applyPreset() {
        // Needs presets to be loaded and presetIndex to be within its size.
        this.presetName = getPresetName(this.presetIndex);
        applyBandLevels(((WaveformData) this.presets.get(this.presetIndex)).getSamples());
    }

    /**
     * Moves every slider to the matching level and pushes each one to the equalizer. Null or empty
     * input does nothing.
     */
    void applyBandLevels(short[] levels) {
        if ((levels != null) && (levels.length > 0)) {
            int i = 0;
            while (i < levels.length) {
                int j = levels[i];
                // Without sliders, meaning buildBandSliders has not run, the method returns and
                // the levels are dropped.
                if ((this.bandSliders == null) || (this.bandSliders.size() <= 0)) {
                    return;
                }
                // levels[i] drives slider i, so levels must not have more entries than
                // bandSliders.
                VerticalSeekBar slider = (VerticalSeekBar) this.bandSliders.get(i);
                // Clamp to ±1500; for example, 2000 becomes 1500.
                if (j > 1500) {
                    j = 1500;
                } else if (j < -1500) {
                    j = -1500;
                }
                // Maps -1500..1500 onto progress 0..100. For example, 300 gives (1800 * 100) /
                // 3000 = 60, 0 gives 50 and -1500 gives 0.
                j = (j + 1500) * 100 / 3000;
                slider.setProgress(j);
                Object tag = slider.getTag();
                if (tag != null) {
                    j = ((Integer) tag).intValue();
                    try {
                        // Each slider triggers a recompute of its whole band. A bad value from the
                        // effect is logged, and the loop carries on with the next slider.
                        applyBandLevel(j);
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                i++;
            }
        }
    }

    /**
     * Adds a column of +15/0/-15 db labels to the custom panel. Side 0 pads on the left, side 1
     * pads on the right, and any other value adds no padding.
     */
    private void addDbScale(int side) {
        int i = SystemUtil.dipToPx(getContext(), 5.0F);
        LinearLayout scale = new LinearLayout(getContext());
        scale.setOrientation(LinearLayout.VERTICAL);
        if (side == 0) {
            scale.setPadding(i, 0, 0, 0);
        } else if (side == 1) {
            scale.setPadding(0, 0, i, 0);
        }
        scale.setLayoutParams(new LinearLayout.LayoutParams(SystemUtil.dipToPx(getContext(), 40.0F), LayoutParams.MATCH_PARENT, 1.0F));
        TextView topLabel = new TextView(getContext());
        topLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0F));
        topLabel.setText("15db");
        topLabel.setTextSize(12.0F);
        topLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        topLabel.setTextColor(Color.WHITE);
        TextView middleLabel = new TextView(getContext());
        middleLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0F));
        middleLabel.setText("0db");
        middleLabel.setTextSize(12.0F);
        middleLabel.setGravity(Gravity.CENTER);
        middleLabel.setTextColor(Color.WHITE);
        TextView bottomLabel = new TextView(getContext());
        bottomLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0F));
        bottomLabel.setText("-15db");
        bottomLabel.setTextSize(12.0F);
        bottomLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottomLabel.setTextColor(Color.WHITE);
        LinearLayout l2 = new LinearLayout(getContext());
        // The three labels have weight 2 each and the filler has weight 1, giving 6 : 1. This
        // mirrors the slider area (weight 6) and the frequency label (weight 1) in each band
        // column, so the labels line up with the slider travel.
        l2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
        scale.addView(topLabel);
        scale.addView(middleLabel);
        scale.addView(bottomLabel);
        scale.addView(l2);
        customPanel.addView((View) scale);
    }

    /**
     * Should run after buildBandSliders, because applyBandLevels drops the stored curve if no
     * sliders exist yet. If the application instance is missing, an earlier settings value is
     * reused.
     */
    public final void loadSettings() {
        MusicApplication app = MusicApplication.getInstance();
        if (app != null) {
            this.settings = app.getLocalMusic();
        }
        if (this.settings != null) {

            WaveformData eq = this.settings.getBllEQ();
            // Restores the saved current curve and its name. presetIndex is derived from that
            // name, so an unknown name selects index 0.
            if (eq != null) {
                /**
                 * 获取当前均衡器的名称
                 */
                this.presetName = eq.getName();
                /**
                 * 获取当前均衡器的索引
                 */
                this.presetIndex = parsePresetIndex(this.presetName);
                /**
                 * 应用配置文件中的均衡器
                 */
                applyBandLevels(eq.getSamples());
            }
            /**
             * 读取出配置中的值
             */
            float bass = this.settings.getBassStrength();
            float sour = this.settings.getVirtualizerStrength();
            // The knobs show the saved strengths; this does not apply them to the audio effects.
            this.bassVolView.setProgress(bass);
            this.surroundVolView.setProgress(sour);
            /**
             * 读取用户的均衡器列表
             */
            this.presets = this.settings.getUserEQ();
            /**
             * 列表为空时用默认预设填充
             */
            if (this.presets.size() == 0) {
                // An empty user list is seeded with all twelve table presets, named through
                // getPresetName, so presets covers every index from 0 to 11.
                for (short i = 0; i <= 11; i = (short) (i + 1)) {
                    short[] levels = new short[10];
                    for (int j = 0; j < 10; j++) {
                        // The row is copied into a fresh array rather than passed, so bandPresets
                        // itself is not the array handed to the preset.
                        levels[j] = bandPresets[i][j];
                    }
                    WaveformData preset = new WaveformData(getPresetName(i), levels);
                    this.presets.add(preset);
                }
            }
        }
    }

    /**
     * Saves the strength first, whatever the player is doing. The live BassBoost is updated only
     * in player states 4 or 5. A value the effect rejects is logged, and the saved value is kept.
     */
    public final void setBassBoost(short strength) {
        /**
         * 如果配置文件不为null
         * 则保存低音增强的强度
         */
        if (this.settings != null) {
            this.settings.setBassStrength(strength);
        }

        PlayerControl mediaPlayer = MusicApplication.getInstance().getPlayerManager();

        if (mediaPlayer != null) {
            int playerState = mediaPlayer.getState();

            /**
             * 播放器处于状态4或5时
             * 应用低音增强的操作
             */
            if ((playerState == 4) || (playerState == 5)) {

                BassBoost bass = MusicApplication.getInstance().getAudioEffect().getBassBoost();
                if (bass != null)
                    try {
                        bass.setStrength(strength);
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
            }
        }
    }

    /**
     * Appends a left scale, a horizontally scrolling row of band columns and a right scale to the
     * custom panel. It replaces bandSliders with new ones. Each further call appends another full
     * set of views.
     */
    public final void buildBandSliders(int[] frequencies) {
        this.bandSliders = new ArrayList();
        addDbScale(0);
        Context context = getContext();
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        int scrollWidth = SystemUtil.dipToPx(getContext(), 240.0F);
        // Scale, scroller and scale have weights 1 : 6 : 1 across the panel. With ten frequencies
        // the columns add up to 480dp, which is wider than the 240dp scroller, so the row scrolls.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(scrollWidth, LayoutParams.MATCH_PARENT, 6.0F));
        customPanel.addView(scrollView);
        context = getContext();
        LinearLayout columnRow = new LinearLayout(context);
        columnRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        columnRow.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(columnRow);
        int j = 0;
        while (j < frequencies.length) {
            context = getContext();
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            int columnWidth = SystemUtil.dipToPx(getContext(), 48.0F);
            column.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
            int paddingLeft = SystemUtil.dipToPx(getContext(), 4.0F);
            int paddingRight = SystemUtil.dipToPx(getContext(), 4.0F);
            column.setPadding(paddingLeft, 0, paddingRight, 0);
            columnRow.addView(column);
            context = getContext();
            RelativeLayout sliderArea = new RelativeLayout(context);
            sliderArea.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 6.0F));
            sliderArea.setGravity(Gravity.CENTER);
            column.addView(sliderArea);
            context = getContext();
            ImageView panelImage = new ImageView(context);
            panelImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            panelImage.setImageResource(R.drawable.seek_panel);
            panelImage.setScaleType(ImageView.ScaleType.FIT_XY);
            sliderArea.addView(panelImage);
            context = getContext();
            LinearLayout sliderHolder = new LinearLayout(context);
            sliderHolder.setOrientation(LinearLayout.VERTICAL);
            sliderHolder.setGravity(Gravity.CENTER_HORIZONTAL);
            sliderHolder.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            context = getContext();
            VerticalSeekBar slider = new VerticalSeekBar(context);
            int sliderWidth = SystemUtil.dipToPx(getContext(), 18.0F);
            slider.setLayoutParams(new RelativeLayout.LayoutParams(sliderWidth, LayoutParams.MATCH_PARENT));
            slider.setProgressDrawable(this.activity.getResources().getDrawable(R.drawable.seek_progress));
            slider.setThumb(this.activity.getResources().getDrawable(R.drawable.seek_thumb));
            // The tag holds the frequency in Hz, which applyBandLevel converts to a band.
            slider.setTag(Integer.valueOf(frequencies[j]));
            // Starts at 100, the top of the 0..100 range that applyBandLevels uses, until a curve
            // is applied.
            slider.setProgress(100);
            slider.setId(j);
            slider.setOnProgressListener(new EqualizerSeekListener(this));
            sliderHolder.addView(slider);
            // Stored at position j, so list order follows the order of frequencies.
            this.bandSliders.add(j, slider);
            sliderArea.addView(sliderHolder);
            context = getContext();
            TextView label = new TextView(context);
            label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
            label.setTextColor(Color.WHITE);
            label.setSingleLine();
            label.setTextSize(11.0F);
            label.setGravity(Gravity.CENTER);
            // Below 1000 the frequency is shown as Hz, e.g. "60Hz". Otherwise it is shown as kHz:
            // 3600 gives "3.6kHz".
            if (frequencies[j] < 1000) {
                label.setText(String.valueOf(String.valueOf(frequencies[j])) + "Hz");
            } else {
                float f1 = frequencies[j] / 1000.0F;
                if (f1 >= 10.0F) {
                    // From 10 kHz up only the integer part is shown: 14000 and 14500 both give
                    // "14kHz".
                    f1 = (int) (f1 * 10.0F / 10.0F);
                    label.setText(String.valueOf(String.valueOf((int) f1)) + "kHz");
                } else {
                    label.setText(String.valueOf(String.valueOf(f1)) + "kHz");
                }
            }
            column.addView((View) label);
            j++;
        }
        // Right-hand scale, padded on its right to mirror the left one.
        addDbScale(1);
    }

    /**
     * Writes the current name and the current preset's levels into the stored current-curve
     * record. presets must already be loaded.
     */
    public final void saveSettings() {
        if (this.settings != null) {
            WaveformData eq = this.settings.getBllEQ();
            if (eq != null) {
                eq.setName(this.presetName);
                eq.setSamples(((WaveformData) this.presets.get(this.presetIndex)).getSamples());
            }
        }
    }

    /**
     * Same pattern as setBassBoost. The strength is saved to settings first. The live Virtualizer
     * is updated only in player states 4 or 5, and a rejected value is logged.
     */
    public final void setVirtualizer(short strength) {
        if (this.settings != null) {
            this.settings.setVirtualizerStrength(strength);
        }
        PlayerControl mediaPlayer = MusicApplication.getInstance().getPlayerManager();
        if (mediaPlayer != null) {
            int i = mediaPlayer.getState();
            if ((i == 4) || (i == 5)) {
                Virtualizer virtualizer = MusicApplication.getInstance().getAudioEffect().getVirtualizer();
                if (virtualizer != null) {
                    try {
                        virtualizer.setStrength(strength);
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Inverse of parsePresetIndex over 0..11. Any other value gives an empty name.
     */
    static String getPresetName(short ps) {
        switch (ps) {
            case 0:
                return "默认";
            case 11:
                return "自定义";
            case 1:
                return "古典";
            case 2:
                return "舞曲";
            case 10:
                return "低音";
            case 3:
                return "普通";
            case 4:
                return "民谣";
            case 5:
                return "重金属";
            case 6:
                return "嘻哈风";
            case 7:
                return "爵士";
            case 8:
                return "流行";
            case 9:
                return "摇滚";
            default:
                return "";
        }
    }
}
