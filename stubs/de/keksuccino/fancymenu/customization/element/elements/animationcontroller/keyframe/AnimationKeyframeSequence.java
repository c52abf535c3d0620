// Stand-in for FancyMenu's AnimationKeyframeSequence: finds the two keyframes around a play time.
package de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe;

import java.util.List;

public final class AnimationKeyframeSequence {
    private AnimationKeyframeSequence() {
    }

    public record Segment(AnimationKeyframe current, AnimationKeyframe next, float progress) {
    }

    /** The segment holding playTime and the progress through it; null outside the keyframes' time range. */
    public static Segment findSegment(List<AnimationKeyframe> keyframes, long playTime) {
        for (int i = 0; i + 1 < keyframes.size(); i++) {
            AnimationKeyframe current = keyframes.get(i);
            AnimationKeyframe next = keyframes.get(i + 1);
            if (playTime >= current.timestamp && playTime <= next.timestamp) {
                long span = next.timestamp - current.timestamp;
                return new Segment(current, next, span <= 0L ? 1.0f : (float) (playTime - current.timestamp) / span);
            }
        }
        return null;
    }
}
