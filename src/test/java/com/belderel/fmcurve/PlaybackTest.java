/*
 * Plays curve animations frame by frame on customized screens and checks where the targets land.
 * The cases are an ENTER arc with per-target delays, a LOOP restarting in offset mode, a second
 * visit replaying, and the layout editor and unmanaged controllers staying on the straight line.
 * The last test calls CurveMath directly for bend direction and time easing.
 */
package com.belderel.fmcurve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.keksuccino.fancymenu.customization.element.AbstractElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframe;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeInterpolator;
import de.keksuccino.fancymenu.customization.layout.editor.LayoutEditorScreen;

import java.util.List;

import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class PlaybackTest {
    @Test
    void enterPlaysAlongTheArcWithEachTargetsOffset() {
        AbstractElement first = new AbstractElement("enter-first");
        AbstractElement second = new AbstractElement("enter-second");
        Host.CLIENT.method_1507(Host.screen(first, second,
                Host.controller("enter", PlaybackMode.ENTER, CurvePreset.ARC_UP, "enter-first", "enter-second")));
        // Showing the screen alone registers the animator as active, before any frame has run.
        assertEquals(List.of("enter"), CurveAnimationEngine.activeAnimatorIds());
        int highest = 200;
        for (int i = 0; i < 40; i++) {
            Host.frame();
            // At i == 3, at least 60 ms in, the first target has moved, while the second, which
            // starts 150 ms later, is still at 0.
            if (i == 3) {
                assertTrue(first.posOffsetX > 0);
                assertEquals(0, second.posOffsetX);
            }
            // Tracks the smallest y seen; ARC_UP must lift the first target above the y 200 line.
            highest = Math.min(highest, first.posOffsetY);
        }
        assertTrue(highest < 150, "highest y " + highest);
        // After 40 frames the target rests exactly on the last keyframe, including its width of
        // 90.
        assertEquals(List.of(300, 200, 90), List.of(first.posOffsetX, first.posOffsetY, first.baseWidth));
        assertEquals(300, second.posOffsetX);
    }

    @Test
    void loopStartsOverInTheOffsets() {
        AbstractElement target = new AbstractElement("loop-target");
        var controller = Host.controller("loop", PlaybackMode.LOOP, CurvePreset.LINEAR, "loop-target");
        // In offset mode the controller writes animatedOffsetX and animatedOffsetY and leaves
        // posOffset alone; the assertion on posOffsetX at the end relies on this.
        controller.offsetMode = true;
        Host.CLIENT.method_1507(Host.screen(target, controller));
        int restarts = 0;
        int last = 0;
        for (int i = 0; i < 60; i++) {
            Host.frame();
            // Within one linear pass x only grows, so a drop of more than 100 pixels between
            // frames marks a restart.
            restarts += target.animatedOffsetX < last - 100 ? 1 : 0;
            last = target.animatedOffsetX;
        }
        // 60 frames of at least 15 ms each add up to more than 900 ms, which is three 300 ms
        // passes, so at least two restarts must be seen.
        assertTrue(restarts >= 2, "restarts " + restarts);
        assertEquals(0, target.posOffsetX);
    }

    @Test
    void secondVisitPlaysAgain() {
        AbstractElement target = new AbstractElement("visit-target");
        class_437 screen = Host.screen(target,
                Host.controller("visit", PlaybackMode.ENTER, CurvePreset.ARC_DOWN, "visit-target"));
        Host.CLIENT.method_1507(screen);
        for (int i = 0; i < 30; i++) {
            Host.frame();
        }
        assertEquals(300, target.posOffsetX);
        // The same screen instance is shown again after another screen; x under 100 one frame
        // later shows playback restarted rather than staying at 300.
        Host.CLIENT.method_1507(Host.screen());
        Host.frame();
        Host.CLIENT.method_1507(screen);
        Host.frame();
        assertTrue(target.posOffsetX < 100, "x " + target.posOffsetX);
    }

    @Test
    void editorAndUnsavedControllersKeepTheStraightLine() {
        AbstractElement edited = new AbstractElement("editor-target");
        AbstractElement unsaved = new AbstractElement("unsaved-target");
        // The layer is registered on a LayoutEditorScreen, so the animation plays inside the
        // editor.
        Host.CLIENT.method_1507(Host.screen(new LayoutEditorScreen(), edited,
                Host.controller("in-editor", PlaybackMode.ENTER, CurvePreset.ARC_UP, "editor-target")));
        Host.frame();
        for (int i = 0; i < 10; i++) {
            Host.frame();
            // Inside the editor y stays at 200 on every frame, while x still advances, as checked
            // after the loop.
            assertEquals(200, edited.posOffsetY);
        }
        assertTrue(edited.posOffsetX > 0);
        Host.CLIENT.method_1507(Host.screen(unsaved, Host.controller("unsaved", null, null, "unsaved-target")));
        for (int i = 0; i < 10; i++) {
            Host.frame();
            assertEquals(200, unsaved.posOffsetY);
        }
        assertTrue(unsaved.posOffsetX > 0);
    }

    @Test
    void curveBendsByPresetAndEasingShapesTime() {
        AnimationKeyframe from = new AnimationKeyframe(0L, 0, 100, 10, 10);
        AnimationKeyframe to = new AnimationKeyframe(100L, 200, 100, 30, 10);
        AnimatorConfig config = new AnimatorConfig("math", PlaybackMode.ENTER, CurvePreset.ARC_UP);
        config.timeX1 = 0.0;
        config.timeX2 = 1.0;
        // At t 0.5 with linear time, ARC_UP and ARC_DOWN must bend y to opposite sides of 100.
        // LINEAR must give the plain midpoint: x (0+200)/2 = 100, y 100, width (10+30)/2 = 20.
        AnimationKeyframeInterpolator.Values up = CurveMath.interpolate(from, to, 0.5, config);
        config.applyPreset(CurvePreset.ARC_DOWN);
        AnimationKeyframeInterpolator.Values down = CurveMath.interpolate(from, to, 0.5, config);
        config.applyPreset(CurvePreset.LINEAR);
        AnimationKeyframeInterpolator.Values line = CurveMath.interpolate(from, to, 0.5, config);
        assertTrue(up.posOffsetY() < 100 && down.posOffsetY() > 100, up + " " + down);
        assertEquals(List.of(100, 100, 20), List.of(line.posOffsetX(), line.posOffsetY(), line.baseWidth()));

        // Control points (0.42, 0) and (1, 1) give the standard ease-in curve, about 0.32 at half
        // time, so the result must be under 0.4.
        config.timeX1 = 0.42;
        config.timeY1 = 0.0;
        config.timeX2 = 1.0;
        config.timeY2 = 1.0;
        assertTrue(CurveMath.easedProgress(0.5, config) < 0.4);
        // The curve ends at (1, 1), so progress 1 must map to 1, allowing a 1e-4 tolerance for the
        // solver.
        assertEquals(1.0, CurveMath.easedProgress(1.0, config), 1e-4);
    }
}
