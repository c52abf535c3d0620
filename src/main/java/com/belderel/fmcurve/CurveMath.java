/*
 * Moves an element between two keyframes along a cubic Bézier whose control points come from an
 * AnimatorConfig, after remapping progress through the config's easing curve. interpolate first
 * eases t, then places the control points relative to the segment from a to b and evaluates the
 * curve with the same formula as cubic. Width and height change linearly with the eased t, and the
 * anchor settings switch from a to b at the halfway point.
 */
package com.belderel.fmcurve;

import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframe;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeInterpolator;

public final class CurveMath {
    private CurveMath() {}

    public static AnimationKeyframeInterpolator.Values interpolate(
            AnimationKeyframe a,
            AnimationKeyframe b,
            double t,
            AnimatorConfig config) {
        t = easedProgress(t, config);
        double dx = b.posOffsetX - a.posOffsetX;
        double dy = b.posOffsetY - a.posOffsetY;
        // The length is floored at 1 so equal positions never divide by zero; (nx, ny) is the
        // segment direction turned a quarter turn, with unit length when the length is at least 1.
        double length = Math.max(1.0, Math.hypot(dx, dy));
        double nx = -dy / length;
        double ny = dx / length;

        // Along scales the a→b vector, normal scales the perpendicular by the full length; e.g. a
        // = (0, 0), b = (100, 0), along 0.5, normal 0.3 gives (50, 30).
        double x1 = a.posOffsetX + dx * config.c1Along + nx * length * config.c1Normal;
        double y1 = a.posOffsetY + dy * config.c1Along + ny * length * config.c1Normal;
        double x2 = a.posOffsetX + dx * config.c2Along + nx * length * config.c2Normal;
        double y2 = a.posOffsetY + dy * config.c2Along + ny * length * config.c2Normal;

        double u = 1.0 - t;
        int x = (int) Math.round(
                u * u * u * a.posOffsetX +
                        3.0 * u * u * t * x1 +
                        3.0 * u * t * t * x2 +
                        t * t * t * b.posOffsetX);
        int y = (int) Math.round(
                u * u * u * a.posOffsetY +
                        3.0 * u * u * t * y1 +
                        3.0 * u * t * t * y2 +
                        t * t * t * b.posOffsetY);

        return new AnimationKeyframeInterpolator.Values(
                x,
                y,
                lerp(a.baseWidth, b.baseWidth, t),
                lerp(a.baseHeight, b.baseHeight, t),
                t < 0.5 ? a.anchorPoint : b.anchorPoint,
                t < 0.5 ? a.stickyAnchor : b.stickyAnchor);
    }

    /**
     * Bisects 18 times over u in [0, 1] for x(u) = time, to within 1/262144, then returns the
     * curve's y at that u; the result leaves 0..1 when timeY1 or timeY2 do.
     */
    public static double easedProgress(double time, AnimatorConfig config) {
        double low = 0.0;
        double high = 1.0;
        double u = time;
        for (int i = 0; i < 18; i++) {
            u = (low + high) * 0.5;
            double x = cubic(0.0, config.timeX1, config.timeX2, 1.0, u);
            if (x < time) low = u; else high = u;
        }
        return cubic(0.0, config.timeY1, config.timeY2, 1.0, u);
    }

    public static double cubic(double a, double b, double c, double d, double t) {
        double u = 1.0 - t;
        return u * u * u * a + 3.0 * u * u * t * b + 3.0 * u * t * t * c + t * t * t * d;
    }

    /**
     * Rounds to the nearest integer, so e.g. a = 10, b = 20, t = 0.25 gives 12.5, which rounds to
     * 13.
     */
    private static int lerp(int a, int b, double t) { return (int) Math.round(a + (b - a) * t); }
}
