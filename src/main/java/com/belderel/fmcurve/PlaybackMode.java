/*
 * Playback modes mapped to triggers: LOOP starts on enter but not exit, and alone loops.
 */
package com.belderel.fmcurve;

public enum PlaybackMode {
    ENTER,
    EXIT,
    ENTER_EXIT,
    LOOP;

    public boolean playsOnEnter() { return this == ENTER || this == ENTER_EXIT || this == LOOP; }
    public boolean playsOnExit() { return this == EXIT || this == ENTER_EXIT; }
    public boolean loops() { return this == LOOP; }
}
