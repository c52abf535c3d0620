/*
 * Holds one animator's saved settings: its id, playback mode, a curve preset with four control
 * values copied from it, and four timing values. ConfigStore stores these objects as JSON, and
 * CurveAnimationEngine passes them to CurveMath for each frame.
 */
package com.belderel.fmcurve;

public final class AnimatorConfig {
    public String animatorId;
    public PlaybackMode mode = PlaybackMode.ENTER;
    public CurvePreset preset = CurvePreset.ARC_UP;
    public double c1Along = CurvePreset.ARC_UP.c1Along;
    public double c1Normal = CurvePreset.ARC_UP.c1Normal;
    public double c2Along = CurvePreset.ARC_UP.c2Along;
    public double c2Normal = CurvePreset.ARC_UP.c2Normal;
    public double timeX1 = 0.42;
    public double timeY1 = 0.0;
    public double timeX2 = 0.58;
    public double timeY2 = 1.0;

    /**
     * Gson builds instances through this constructor, so any field missing from the JSON keeps the
     * ARC_UP and timing defaults above.
     */
    public AnimatorConfig() {
    }

    public AnimatorConfig(String animatorId, PlaybackMode mode, CurvePreset preset) {
        this.animatorId = animatorId;
        this.mode = mode;
        applyPreset(preset);
    }

    /**
     * Overwrites all four control values with the preset's own, which discards any hand-tuned
     * values; the timing values are left as they are.
     */
    public void applyPreset(CurvePreset value) {
        this.preset = value;
        this.c1Along = value.c1Along;
        this.c1Normal = value.c1Normal;
        this.c2Along = value.c2Along;
        this.c2Normal = value.c2Normal;
    }
}
