/*
 * Hooks class_310.method_1507 at its head and cancels the screen change whenever
 * CurveAnimationEngine.interceptScreenChange returns true for the requested screen, which may be
 * null.
 */
package com.belderel.fmcurve.mixin;

import com.belderel.fmcurve.CurveAnimationEngine;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Asks {@link CurveAnimationEngine} before every screen change, so exit animations can hold it. */
@Mixin(value = class_310.class, remap = false)
public abstract class MinecraftClientMixin {

    @Inject(method = "method_1507", at = @At("HEAD"), cancellable = true)
    private void fmcurve$setScreen(@Nullable class_437 screen, CallbackInfo ci) {
        // A cancelled call skips the whole body of method_1507, so field_1755 keeps the old screen
        // and the new screen's init does not run.
        if (CurveAnimationEngine.interceptScreenChange(screen)) ci.cancel();
    }
}
