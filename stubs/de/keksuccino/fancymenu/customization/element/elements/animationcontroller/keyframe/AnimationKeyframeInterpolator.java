// Stand-in for FancyMenu's AnimationKeyframeInterpolator: the straight line between two keyframes, written onto an element.
package de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe;

import de.keksuccino.fancymenu.customization.element.AbstractElement;

public final class AnimationKeyframeInterpolator {
    private AnimationKeyframeInterpolator() {
    }

    public record Values(int posOffsetX, int posOffsetY, int baseWidth, int baseHeight, String anchorPoint,
                         boolean stickyAnchor) {
    }

    public static Values interpolate(AnimationKeyframe current, AnimationKeyframe next, float progress) {
        return new Values(
                lerp(current.posOffsetX, next.posOffsetX, progress),
                lerp(current.posOffsetY, next.posOffsetY, progress),
                lerp(current.baseWidth, next.baseWidth, progress),
                lerp(current.baseHeight, next.baseHeight, progress),
                progress < 0.5f ? current.anchorPoint : next.anchorPoint,
                progress < 0.5f ? current.stickyAnchor : next.stickyAnchor);
    }

    /** Writes the width, the height and the position with its anchor, each when asked. */
    public static void apply(Values values, AbstractElement element, boolean width, boolean height, boolean position) {
        if (width) {
            element.baseWidth = values.baseWidth();
        }
        if (height) {
            element.baseHeight = values.baseHeight();
        }
        if (position) {
            element.posOffsetX = values.posOffsetX();
            element.posOffsetY = values.posOffsetY();
            element.anchorPoint = values.anchorPoint();
            element.stickyAnchor = values.stickyAnchor();
        }
    }

    private static int lerp(int from, int to, float progress) {
        return Math.round(from + (to - from) * progress);
    }
}
