/*
 * Handles the custom-section buttons, using the button's position tag. Position 0 selects preset
 * 11 and applies its stored levels. Position 1 copies the current preset's table row back over its
 * stored levels and applies them. Other tags are ignored.
 */
package com.dj.module;

import android.view.View;

import com.music.data.WaveformData;

final class PresetClickListener
        implements View.OnClickListener {
    final EqualizerPanel owner;

    PresetClickListener(EqualizerPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(final View v) {
        if (v != null) {
            Object tag = v.getTag();
            if (tag != null) {
                switch ((Integer) tag) {
                    case 0:
                        // Index 11 is the custom preset, so its stored levels are the ones
                        // applied.
                        owner.presetIndex = 11;

                        owner.presetName = EqualizerPanel.getPresetName(owner.presetIndex);
                        /**
                         * 应用均衡设置
                         */
                        owner.applyBandLevels(((WaveformData) owner.presets.get(owner.presetIndex)).getSamples());
                        break;
                    case 1:
                        /**
                         * 重置均衡模式
                         */
                        owner.presetName = EqualizerPanel.getPresetName(owner.presetIndex);
                        // The ten table values overwrite the preset's own samples array in place.
                        // presetIndex must be 0..11 to have a table row.
                        for (int i = 0; i < 10; i++) {
                            ((WaveformData) owner.presets.get(owner.presetIndex)).getSamples()[i] = EqualizerPanel.bandPresets[owner.presetIndex][i];
                        }
                        /**
                         * 应用均衡设置
                         */
                        owner.applyBandLevels(((WaveformData) owner.presets.get(owner.presetIndex)).getSamples());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
