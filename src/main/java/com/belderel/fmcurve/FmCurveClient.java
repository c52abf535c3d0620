/*
 * Client entry point: loads the stored config, runs CurveAnimationEngine.tick at the end of every
 * client tick, and logs the config file.
 */
package com.belderel.fmcurve;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FmCurveClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("fmcurve");

    @Override
    public void onInitializeClient() {
        // Loading happens before the tick hook is registered, so it completes before any tick
        // fires.
        ConfigStore.load();
        ClientTickEvents.END_CLIENT_TICK.register(client -> CurveAnimationEngine.tick());
        LOGGER.info("FancyMenu Curve Animator iniciado. Config: {}", ConfigStore.file());
    }
}
