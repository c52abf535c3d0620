/*
 * Hooks the keyframe manager screen in three places that share one animator identifier. The
 * constructor hook records the identifier of the controller being edited. Screen initialisation
 * then uses it to add a button that opens the curve editor. Each preview tick uses it to look up a
 * saved configuration. The constructor hook runs before initialisation and ticking, so the
 * identifier is in place before either of them reads it.
 */
package com.belderel.fmcurve.mixin;

import com.belderel.fmcurve.AnimatorConfig;
import com.belderel.fmcurve.ConfigStore;
import com.belderel.fmcurve.CurveEditorScreen;
import com.belderel.fmcurve.CurveMath;

import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.AnimationControllerElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframe;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeInterpolator;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.editor.KeyframeEditorResult;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.editor.KeyframeManagerScreen;
import de.keksuccino.fancymenu.customization.layout.editor.LayoutEditorScreen;
import de.keksuccino.fancymenu.util.rendering.ui.UIBase;
import de.keksuccino.fancymenu.util.rendering.ui.widget.button.ExtendedButton;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the curve-editor button to the keyframe manager and makes its preview follow the saved
 * curve.
 *
 * <ul>
 *   <li>init(): inject a button that opens {@link CurveEditorScreen} for the animator;</li>
 *   <li>tickAnimation: redirect the {@link AnimationKeyframeInterpolator#interpolate} call so the
 *       preview samples our curve when the animator has a saved config.</li>
 * </ul>
 */
@Mixin(value = KeyframeManagerScreen.class, remap = false)
public abstract class KeyframeManagerScreenMixin extends class_437 {

    /**
     * Set once when the screen is constructed and only read afterwards; a null value suppresses
     * the curve button.
     */
    @Unique
    private String fmcurve$animatorId;

    /**
     * Required only so the class compiles against class_437; Mixin does not merge this constructor
     * into the target.
     */
    protected KeyframeManagerScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * The descriptor matches only the three-argument constructor, and RETURN means the
     * controller's identifier is read after the screen's own constructor has finished.
     */
    @Inject(method = "<init>(Lde/keksuccino/fancymenu/customization/layout/editor/LayoutEditorScreen;"
            + "Lde/keksuccino/fancymenu/customization/element/elements/animationcontroller/AnimationControllerElement;"
            + "Ljava/util/function/Consumer;)V", at = @At("RETURN"))
    private void fmcurve$captureAnimator(LayoutEditorScreen parent, AnimationControllerElement controller,
                                         Consumer<KeyframeEditorResult> callback, CallbackInfo ci) {
        this.fmcurve$animatorId = controller.getInstanceIdentifier();
    }

    /**
     * TAIL places the button after the screen's own widgets have been created during
     * initialisation.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void fmcurve$addCurveButton(CallbackInfo ci) {
        // Without an identifier there is no animator for the curve editor to open, so the button
        // is left out.
        if (this.fmcurve$animatorId == null) return;
        // The button sits at x 150, y 10 and is 145 by 20. Its handler passes this screen as the
        // parent so the curve editor can return to it, and reads the identifier only when the
        // button is pressed.
        ExtendedButton button = new ExtendedButton(150, 10, 145, 20,
                class_2561.method_43471("fmcurve.editor.button"),
                pressed -> class_310.method_1551().method_1507(
                        new CurveEditorScreen(this, this.fmcurve$animatorId)));
        UIBase.applyDefaultWidgetSkinTo(button);
        // Registers the button with the screen so it is drawn and receives clicks.
        this.method_37063(button);
    }

    @Redirect(method = "tickAnimation", at = @At(value = "INVOKE",
            target = "Lde/keksuccino/fancymenu/customization/element/elements/animationcontroller/keyframe/"
                    + "AnimationKeyframeInterpolator;interpolate(Lde/keksuccino/fancymenu/customization/element/"
                    + "elements/animationcontroller/keyframe/AnimationKeyframe;Lde/keksuccino/fancymenu/"
                    + "customization/element/elements/animationcontroller/keyframe/AnimationKeyframe;F)"
                    + "Lde/keksuccino/fancymenu/customization/element/elements/animationcontroller/keyframe/"
                    + "AnimationKeyframeInterpolator$Values;"))
    private AnimationKeyframeInterpolator.Values fmcurve$previewCurve(AnimationKeyframe current, AnimationKeyframe next,
                                                                      float progress) {
        // The lookup runs on every interpolation call and is not cached, so the preview always
        // uses whatever the store holds at that moment.
        AnimatorConfig config = ConfigStore.get(this.fmcurve$animatorId);
        // With no saved config, the call goes to the stock interpolator with the same keyframes
        // and progress, so the preview is unchanged. Otherwise CurveMath samples the curve, for
        // example between the same two keyframes at progress 0.5.
        return config == null
                ? AnimationKeyframeInterpolator.interpolate(current, next, progress)
                : CurveMath.interpolate(current, next, progress, config);
    }
}
