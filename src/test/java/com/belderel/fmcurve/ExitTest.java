/*
 * Checks that leaving a screen whose controller has an exit mode keeps that screen in field_1755
 * until the animation has run back to its start. Only then does the requested screen, or null,
 * take its place. Frames are advanced with Host.frame until field_1755 changes, with an upper
 * bound on the number of frames.
 */
package com.belderel.fmcurve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.keksuccino.fancymenu.customization.element.AbstractElement;

import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class ExitTest {
    @Test
    void screenChangeWaitsForExitAnimationToRunBack() {
        AbstractElement first = new AbstractElement("exit-first");
        AbstractElement second = new AbstractElement("exit-second");
        class_437 screen = Host.screen(first, second,
                Host.controller("exit", PlaybackMode.ENTER_EXIT, CurvePreset.ARC_UP, "exit-first", "exit-second"));
        Host.CLIENT.method_1507(screen);
        for (int i = 0; i < 40; i++) {
            Host.frame();
        }
        // After 40 frames, well over 300 ms plus the 150 ms delay of the second target, both
        // targets have reached x 300.
        assertEquals(300, second.posOffsetX);
        // Two screens are requested in a row; the final assertion shows that only the last one
        // requested arrives once the exit is done.
        class_437 next = Host.screen();
        Host.CLIENT.method_1507(Host.screen());
        Host.CLIENT.method_1507(next);
        int held = 0;
        while (Host.CLIENT.field_1755 == screen && held++ < 100) {
            // While the screen is held, x never goes past 300 and the second target never falls
            // behind the first.
            assertTrue(first.posOffsetX <= 300 && second.posOffsetX >= first.posOffsetX);
            Host.frame();
        }
        assertSame(next, Host.CLIENT.field_1755);
        // More than 20 held frames, at 15 ms or more each, shows that the exit really played over
        // time.
        assertTrue(held > 20, "held for " + held + " frames");
        assertEquals(0, first.posOffsetX);
        assertEquals(0, second.posOffsetX);
    }

    @Test
    void leavingForTheGameIsHeldThenReleased() {
        AbstractElement target = new AbstractElement("game-target");
        class_437 screen = Host.screen(target,
                Host.controller("game", PlaybackMode.EXIT, CurvePreset.ARC_DOWN, "game-target"));
        Host.CLIENT.method_1507(screen);
        Host.frame();
        Host.CLIENT.method_1507(null);
        assertSame(screen, Host.CLIENT.field_1755);
        // The loop ends as soon as field_1755 becomes null; the 60-frame bound makes a screen that
        // is held forever fail the test instead of hanging it.
        for (int i = 0; i < 60 && Host.CLIENT.field_1755 != null; i++) {
            Host.frame();
        }
        assertNull(Host.CLIENT.field_1755);
        assertEquals(0, target.posOffsetX);
    }
}
