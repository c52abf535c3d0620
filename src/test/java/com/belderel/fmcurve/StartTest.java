/*
 * Checks start-up. The mixins must have been applied to their three target classes. ConfigStore's
 * file must exist at config/fmcurve/animators.json, read back a saved config, and yield no managed
 * animators once its contents are malformed.
 */
package com.belderel.fmcurve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belderel.fmcurve.mixin.AbstractElementAccessor;

import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.AnimationControllerElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.editor.KeyframeManagerScreen;
import de.keksuccino.fancymenu.customization.layout.editor.LayoutEditorScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void everyMixinTookEffect() {
        for (Class<?> target : List.of(class_310.class, AnimationControllerElement.class, KeyframeManagerScreen.class)) {
            // A declared method containing fmcurve$ in its name is taken as a sign that a mixin
            // transformed the class.
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("fmcurve$")),
                    target.getName());
        }
        Host.CLIENT.method_1507(new LayoutEditorScreen());
        // fmcurve$isEditor must report true once a LayoutEditorScreen has been set.
        assertTrue(AbstractElementAccessor.fmcurve$isEditor());
    }

    @Test
    void startCreatesTheConfigThatIsReadBackAndSurvivesAMalformedOne() throws Exception {
        assertEquals(Path.of("config/fmcurve/animators.json").toAbsolutePath(), ConfigStore.file());
        // LoaderSession deletes this file before booting, so its existence here shows it was
        // written again after that.
        assertTrue(Files.exists(ConfigStore.file()));
        ConfigStore.put(new AnimatorConfig("saved", PlaybackMode.LOOP, CurvePreset.S_CURVE));
        ConfigStore.load();
        assertEquals(PlaybackMode.LOOP, ConfigStore.get("saved").mode);
        // The comparison with S_CURVE.c2Normal requires the preset's control values, and not only
        // the mode, to come back after load.
        assertEquals(CurvePreset.S_CURVE.c2Normal, ConfigStore.get("saved").c2Normal);
        // Truncated JSON: load must not throw, and afterwards the animator is no longer managed.
        Files.writeString(ConfigStore.file(), "{ \"saved\": [");
        ConfigStore.load();
        assertFalse(ConfigStore.manages("saved"));
    }
}
