package com.belderel.fmcurve;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Loads the mod through the loader stand-in before JUnit loads any test class, so tests run with the mixins applied,
 * starting with no saved animators. */
public final class LoaderSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // The file is deleted before boot, so startup must create it anew and tests begin with
            // no saved animators.
            Files.deleteIfExists(Path.of("config/fmcurve/animators.json"));
            Knot.boot();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
