package com.belderel.fmcurve.mixin;

import com.belderel.fmcurve.CurveAnimationEngine;

import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.AnimationControllerElement;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces FancyMenu's playback of animations owned by {@link CurveAnimationEngine} with the
 * engine's own player, leaving the editor's keyframe preview untouched.
 */
@Mixin(value = AnimationControllerElement.class, remap = false)
public abstract class AnimationControllerElementMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void fmcurve$render(class_332 graphics, int mouseX, int mouseY, float partial, CallbackInfo ci) {
        AnimationControllerElement self = (AnimationControllerElement) (Object) this;
        if (AbstractElementAccessor.fmcurve$isEditor()) return;     // editor preview must not be hijacked
        if (!CurveAnimationEngine.owns(self)) return;
        CurveAnimationEngine.onControllerRender(self);
        ci.cancel();
    }
}
