// Example: the host's part, run through the loader stand-in (see README).
package com.belderel.fmcurve.example;

import com.belderel.fmcurve.AnimatorConfig;
import com.belderel.fmcurve.ConfigStore;
import com.belderel.fmcurve.CurvePreset;
import com.belderel.fmcurve.PlaybackMode;

import de.keksuccino.fancymenu.customization.element.AbstractElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.AnimationControllerElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframe;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayer;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** A title screen whose controller brings two buttons in along an arc, then plays them back out when it is left. */
public final class CurveExample {
    private CurveExample() {
    }

    /**
     * Builds one controller config, two target elements and a layer, shows the title screen for 60
     * frames, then asks for the options screen and keeps stepping frames while the title screen is
     * still current.
     */
    public static void main(String[] args) throws Exception {
        // The config is given the same name, "slide", as the controller built below.
        ConfigStore.put(new AnimatorConfig("slide", PlaybackMode.ENTER_EXIT, CurvePreset.ARC_UP));
        AbstractElement play = new AbstractElement("play");
        AbstractElement quit = new AbstractElement("quit");
        AnimationControllerElement slide = new AnimationControllerElement("slide");
        slide.getKeyframes().add(new AnimationKeyframe(0L, 20, 300, 60, 20));
        slide.getKeyframes().add(new AnimationKeyframe(600L, 400, 160, 120, 20));
        slide.targetElements.add(new AnimationControllerElement.TargetElement("play", 0));
        slide.targetElements.add(new AnimationControllerElement.TargetElement("quit", 250));
        ScreenCustomizationLayer layer = new ScreenCustomizationLayer();
        layer.allElements.addAll(List.of(play, quit, slide));
        class_437 title = new class_437(class_2561.method_43470("Title")) { };
        // The layer is keyed by this exact screen instance, and the loop further down also
        // compares field_1755 with it by identity.
        ScreenCustomizationLayerHandler.LAYERS.put(title, layer);

        class_310 client = class_310.method_1551();
        client.method_1507(title);
        // Frames 0 to 59; the frames where frame % 12 == 0 (0, 12, 24, 36 and 48) print positions
        // and save a PNG, five in all.
        for (int frame = 0; frame < 60; frame++) {
            step(client, play, quit, frame, frame % 12 == 0);
        }
        System.out.println("Cambio de pantalla pedido");
        class_437 next = new class_437(class_2561.method_43470("Options")) { };
        // The mixin runs CurveAnimationEngine.interceptScreenChange first; if that returns true,
        // the call is cancelled and field_1755 stays on the title screen.
        client.method_1507(next);
        // Frame numbering carries on from 60, and every sixth frame is saved (60, 66, 72 and so
        // on) while title is still the current screen.
        for (int frame = 60; client.field_1755 == title; frame++) {
            step(client, play, quit, frame, frame % 6 == 0);
        }
        System.out.printf("Pantalla actual: %s; play (%d, %d), quit (%d, %d)%n", client.field_1755.field_22785.getString(),
                play.posOffsetX, play.posOffsetY, quit.posOffsetX, quit.posOffsetY);
    }

    /**
     * One frame: a render, one tick, an optional printout and PNG, then a 16 ms sleep, which gives
     * roughly 60 frames a second.
     */
    private static void step(class_310 client, AbstractElement play, AbstractElement quit, int frame, boolean save)
            throws Exception {
        // Rendering comes before the tick, so the saved image shows the positions from before this
        // tick, while the printed offsets are read after it.
        class_332 graphics = client.render(0, 0);
        client.tick();
        if (save) {
            System.out.printf("frame %d: play (%d, %d) %dx%d, quit (%d, %d)%n", frame, play.posOffsetX,
                    play.posOffsetY, play.baseWidth, play.baseHeight, quit.posOffsetX, quit.posOffsetY);
            // Writes frame-N.png to the working directory and replaces any file left by an earlier
            // run.
            ImageIO.write(graphics.image, "png", new File("frame-" + frame + ".png"));
        }
        Thread.sleep(16L);
    }
}
