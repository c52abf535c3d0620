/*
 * Shared fixtures for the tests. screen registers a ScreenCustomizationLayer for a screen instance
 * in ScreenCustomizationLayerHandler.LAYERS. controller builds a two-keyframe animation controller
 * and, when a mode is given, saves a curve config for it in ConfigStore. frame advances the client
 * by one render and one tick, then lets real time pass.
 */
package com.belderel.fmcurve;

import de.keksuccino.fancymenu.customization.element.AbstractElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.AnimationControllerElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframe;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayer;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** The host's part in the tests: customized screens, frames and client ticks. */
final class Host {
    /**
     * One static client is shared by every test, so the screen that one test leaves in field_1755
     * is still there for the next.
     */
    static final class_310 CLIENT = class_310.method_1551();

    private Host() {
    }

    static class_437 screen(class_437 screen, AbstractElement... elements) {
        ScreenCustomizationLayer layer = new ScreenCustomizationLayer();
        layer.allElements.addAll(List.of(elements));
        // getActiveLayer looks the layer up by the screen in field_1755, so these elements render
        // only while this exact screen instance is there.
        ScreenCustomizationLayerHandler.LAYERS.put(screen, layer);
        return screen;
    }

    static class_437 screen(AbstractElement... elements) {
        // An anonymous subclass gives each call a new screen instance, and therefore its own layer
        // entry.
        return screen(new class_437(class_2561.method_43470("Test")) { }, elements);
    }

    /** A controller moving its targets from (0, 200) to (300, 200) in 300 ms, each target 150 ms after the one before. */
    static AnimationControllerElement controller(String id, PlaybackMode mode, CurvePreset preset, String... targets) {
        // A null mode saves nothing, which the tests use to get an animator that ConfigStore does
        // not manage; preset is then unused.
        if (mode != null) {
            AnimatorConfig config = new AnimatorConfig(id, mode, preset);
            config.timeX1 = 0.0; // linear time, so a frame left out shows
            config.timeX2 = 1.0;
            ConfigStore.put(config);
        }
        AnimationControllerElement controller = new AnimationControllerElement(id);
        // The width goes from 60 to 90 while the height stays 20, so tests can check that the size
        // was applied.
        controller.getKeyframes().add(new AnimationKeyframe(0L, 0, 200, 60, 20));
        controller.getKeyframes().add(new AnimationKeyframe(300L, 300, 200, 90, 20));
        for (int i = 0; i < targets.length; i++) {
            controller.targetElements.add(new AnimationControllerElement.TargetElement(targets[i], i * 150));
        }
        return controller;
    }

    static void frame() {
        // The controller stub times playback with System.currentTimeMillis, so the sleep is what
        // moves the animation forward between frames.
        CLIENT.render(0, 0);
        CLIENT.tick();
        try {
            Thread.sleep(15L);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
