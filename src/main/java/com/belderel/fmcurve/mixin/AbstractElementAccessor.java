/*
 * Mixin interface whose static method Mixin rewrites at load time so mod code can call
 * AbstractElement's editor check.
 */
package com.belderel.fmcurve.mixin;

import de.keksuccino.fancymenu.customization.element.AbstractElement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the static AbstractElement.isEditor() to our Java sources. */
@Mixin(value = AbstractElement.class, remap = false)
public interface AbstractElementAccessor {
    @Invoker("isEditor")
    static boolean fmcurve$isEditor() {
        // Mixin replaces this body when applying the invoker, so this throw only runs if the mixin
        // was not applied.
        throw new AssertionError();
    }
}
