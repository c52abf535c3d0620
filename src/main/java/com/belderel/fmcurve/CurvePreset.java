/*
 * Named presets of four fixed numbers each, one along/normal pair per control point c1 and c2;
 * every along pair rises and stays between zero and one.
 */
package com.belderel.fmcurve;

public enum CurvePreset {
    LINEAR(0.333, 0.0, 0.667, 0.0),
    EASE(0.150, 0.0, 0.850, 0.0),
    ARC_UP(0.250, -0.450, 0.750, -0.450),
    ARC_DOWN(0.250, 0.450, 0.750, 0.450),
    /**
     * S_CURVE alone gives its normal values opposite signs; the arc presets share one sign, LINEAR
     * and EASE use zero.
     */
    S_CURVE(0.250, -0.450, 0.750, 0.450);

    public final double c1Along;
    public final double c1Normal;
    public final double c2Along;
    public final double c2Normal;

    CurvePreset(double c1Along, double c1Normal, double c2Along, double c2Normal) {
        this.c1Along = c1Along;
        this.c1Normal = c1Normal;
        this.c2Along = c2Along;
        this.c2Normal = c2Normal;
    }
}
