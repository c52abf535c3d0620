/*
 * Drives the curve editor through simulated mouse input on the keyframe manager, then checks what
 * ConfigStore holds afterwards. Each editor test opens the editor by clicking the manager at (160,
 * 15), which must leave a CurveEditorScreen in field_1755. Done and Cancel must both put the same
 * manager back in field_1755, and only Done may leave a saved AnimatorConfig. The preview test
 * ticks two managers side by side: one whose controller has a saved ARC_UP config and one whose
 * controller has none.
 */
package com.belderel.fmcurve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.editor.KeyframeManagerScreen;
import de.keksuccino.fancymenu.customization.layout.editor.LayoutEditorScreen;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class EditorTest {
    /** Opens the keyframe manager for a controller and presses the curve editor button in it. */
    private static KeyframeManagerScreen openEditor(String animatorId) {
        // With a null mode, Host.controller saves no config, so the editor opens on an animator
        // that ConfigStore does not manage yet.
        KeyframeManagerScreen manager = new KeyframeManagerScreen(new LayoutEditorScreen(),
                Host.controller(animatorId, null, null), result -> { });
        Host.CLIENT.method_1507(manager);
        // The test expects the curve editor button to sit at (160, 15); the assertion fails if the
        // click misses it or if the button opens another screen.
        Host.CLIENT.field_1755.method_25402(160, 15, 0);
        assertInstanceOf(CurveEditorScreen.class, Host.CLIENT.field_1755);
        return manager;
    }

    private static void click(int y) {
        Host.CLIENT.field_1755.method_25402(20, y, 0);
    }

    @Test
    void dragAndModeAreSavedOnDone() {
        KeyframeManagerScreen manager = openEditor("edited");
        // One rendered frame is read back as an image, so the handle is found by its colour rather
        // than by a hard-coded position.
        BufferedImage frame = Host.CLIENT.render(0, 0).image;
        int x = 0;
        int y = 0;
        // The scan runs down each column and then moves one column right, so the first hit is the
        // leftmost, topmost pixel of the handle square, and +6 on both axes reaches its point. If
        // the colour never appears, x runs past the image width and getRGB throws, failing the
        // test.
        while (frame.getRGB(x, y) != 0xFFFF8A65) { // the P1 handle, drawn 6 pixels around its point
            y = (y + 1) % frame.getHeight();
            x += y == 0 ? 1 : 0;
        }
        var editor = Host.CLIENT.field_1755;
        // Presses on the handle point, moves 40 pixels down and releases there; the c1Normal check
        // below expects this drag to be stored as a value under -0.55.
        editor.method_25402(x + 6, y + 6, 0);
        editor.method_25403(x + 6, y + 46, 0, 0, 40);
        editor.method_25406(x + 6, y + 46, 0);
        click(63);  // editing: time easing
        click(115); // easing preset: EASE_IN_OUT -> LINEAR
        click(89);  // mode: ENTER -> EXIT
        click(173); // Done
        assertSame(manager, Host.CLIENT.field_1755);
        // Reloading from the file makes the assertions check what Done actually wrote.
        ConfigStore.load();
        AnimatorConfig saved = ConfigStore.get("edited");
        assertEquals(PlaybackMode.EXIT, saved.mode);
        assertEquals(null, saved.preset);
        assertTrue(saved.c1Normal < -0.55, "c1Normal " + saved.c1Normal);
        // 1.0 is the linear-time value that Host.controller also uses, so this shows the easing
        // choice was saved.
        assertEquals(1.0, saved.timeX2);
    }

    @Test
    void cancelSavesNothing() {
        KeyframeManagerScreen manager = openEditor("cancelled");
        click(89);
        click(147); // Cancel
        assertSame(manager, Host.CLIENT.field_1755);
        ConfigStore.load();
        // Cancel must leave the animator unmanaged even though the mode was changed just before
        // it.
        assertFalse(ConfigStore.manages("cancelled"));
    }

    @Test
    void previewFollowsTheSavedCurve() {
        KeyframeManagerScreen curved = new KeyframeManagerScreen(new LayoutEditorScreen(),
                Host.controller("previewed", PlaybackMode.ENTER, CurvePreset.ARC_UP), result -> { });
        KeyframeManagerScreen straight = new KeyframeManagerScreen(new LayoutEditorScreen(),
                Host.controller("not-previewed", null, null), result -> { });
        // 200 is the y of both keyframes, so any smaller y means the preview left the straight
        // line; the unmanaged controller must stay on that line at every tick.
        int highest = 200;
        for (int i = 0; i < 25; i++) {
            curved.tickAnimation();
            straight.tickAnimation();
            highest = Math.min(highest, curved.preview.posOffsetY());
            assertEquals(200, straight.preview.posOffsetY());
            // Each frame sleeps 15 ms, so 25 ticks span more than the 300 ms keyframe range.
            Host.frame();
        }
        // Below 150 means the arc rose more than 50 pixels above the line at some sampled moment.
        assertTrue(highest < 150, "highest y " + highest);
    }
}
