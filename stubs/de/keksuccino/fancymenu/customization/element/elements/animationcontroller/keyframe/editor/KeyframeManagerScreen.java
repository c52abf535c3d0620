// Stand-in for FancyMenu's KeyframeManagerScreen: previews an animation controller's keyframes in a loop.
package de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.editor;

import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.AnimationControllerElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframe;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeInterpolator;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeSequence;
import de.keksuccino.fancymenu.customization.layout.editor.LayoutEditorScreen;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class KeyframeManagerScreen extends class_437 {
    private final AnimationControllerElement controller;
    private final long started = System.currentTimeMillis();
    public AnimationKeyframeInterpolator.Values preview;

    public KeyframeManagerScreen(LayoutEditorScreen parent, AnimationControllerElement controller,
                                 Consumer<KeyframeEditorResult> callback) {
        super(class_2561.method_43470("Keyframes"));
        this.controller = controller;
    }

    @Override
    protected void method_25426() {
        // FancyMenu's timeline widgets are not stood in for.
    }

    public void tickAnimation() {
        List<AnimationKeyframe> keyframes = controller.getKeyframes();
        long duration = Math.max(1L, keyframes.getLast().timestamp);
        AnimationKeyframeSequence.Segment segment =
                AnimationKeyframeSequence.findSegment(keyframes, (System.currentTimeMillis() - started) % duration);
        if (segment != null) {
            preview = AnimationKeyframeInterpolator.interpolate(segment.current(), segment.next(), segment.progress());
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partial) {
        tickAnimation();
        if (preview != null) {
            graphics.method_25294(preview.posOffsetX(), preview.posOffsetY(),
                    preview.posOffsetX() + preview.baseWidth(), preview.posOffsetY() + preview.baseHeight(), 0xFF4FA3E0);
        }
        super.method_25394(graphics, mouseX, mouseY, partial);
    }
}
