// Stand-in for FancyMenu's AnimationControllerElement: plays its keyframes onto its target elements in straight lines.
package de.keksuccino.fancymenu.customization.element.elements.animationcontroller;

import de.keksuccino.fancymenu.customization.element.AbstractElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframe;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeInterpolator;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeSequence;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayer;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

public class AnimationControllerElement extends AbstractElement {
    public boolean offsetMode;
    public boolean ignoreSize;
    public List<TargetElement> targetElements = new ArrayList<>();
    private final List<AnimationKeyframe> keyframes = new ArrayList<>();
    private long started = -1L;

    public AnimationControllerElement(String instanceIdentifier) {
        super(instanceIdentifier);
    }

    public List<AnimationKeyframe> getKeyframes() {
        return keyframes;
    }

    @Override
    public void render(class_332 graphics, int mouseX, int mouseY, float partial) {
        ScreenCustomizationLayer layer = ScreenCustomizationLayerHandler.getActiveLayer();
        long now = System.currentTimeMillis();
        if (started < 0L) {
            started = now;
        }
        for (TargetElement targetElement : targetElements) {
            AbstractElement target = layer == null ? null : layer.getElementByInstanceIdentifier(targetElement.targetElementId);
            AnimationKeyframeSequence.Segment segment =
                    AnimationKeyframeSequence.findSegment(keyframes, now - started - targetElement.timingOffsetMs);
            if (target == null || segment == null) {
                continue;
            }
            AnimationKeyframeInterpolator.Values values =
                    AnimationKeyframeInterpolator.interpolate(segment.current(), segment.next(), segment.progress());
            if (offsetMode) {
                target.animatedOffsetX = values.posOffsetX();
                target.animatedOffsetY = values.posOffsetY();
            }
            AnimationKeyframeInterpolator.apply(values, target, !ignoreSize, !ignoreSize, !offsetMode);
        }
    }

    public static class TargetElement {
        public String targetElementId;
        public int timingOffsetMs;

        public TargetElement(String targetElementId, int timingOffsetMs) {
            this.targetElementId = targetElementId;
            this.timingOffsetMs = timingOffsetMs;
        }
    }
}
