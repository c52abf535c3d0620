/*
 * Takes over FancyMenu animation controllers whose ids are stored in ConfigStore, playing their
 * keyframes through its own timed runs. There is one run per controller-target pair. Renders and
 * client ticks both advance the runs, and all live runs are merged for each target element before
 * being written back. Entry runs start when a managed controller renders. Exit runs start when a
 * screen change is intercepted, and that change is held until no exit run remains. All shared
 * static state is cleared whenever the current screen differs from the last one seen, unless a
 * change is being held.
 */
package com.belderel.fmcurve;

import de.keksuccino.fancymenu.customization.element.AbstractElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.AnimationControllerElement;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframe;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeInterpolator;
import de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.AnimationKeyframeSequence;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayer;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

public final class CurveAnimationEngine {
    /**
     * One live run per "controllerId|targetId" key; starting a run in the opposite direction
     * replaces the old one.
     */
    private static final Map<String, Run> RUNS = new HashMap<>();
    /**
     * Keys whose non-looping entry run reached its end, so later renders do not replay it until
     * the screen changes.
     */
    private static final Set<String> FINISHED_ENTRIES = new HashSet<>();
    /**
     * Targets whose animated offsets were written on the last pass; they are zeroed before each
     * merge so a removed run leaves no offset behind.
     */
    private static final Set<AbstractElement> PREVIOUSLY_MIXED_TARGETS =
            Collections.newSetFromMap(new IdentityHashMap<>());
    private static class_437 activeScreen;
    private static class_437 pendingScreen;
    private static boolean holdingScreen; // pendingScreen may be null: leaving for the game
    /**
     * True only while tick itself performs the held screen change, so interceptScreenChange lets
     * that call through.
     */
    private static boolean releasingScreen;

    private CurveAnimationEngine() {
    }

    public static boolean owns(AnimationControllerElement controller) {
        return ConfigStore.manages(controller.getInstanceIdentifier());
    }

    /**
     * Every render of any controller advances all runs, not just this controller's. Calling
     * ensureRuns each frame only creates runs for keys that are neither running in this direction
     * nor finished.
     */
    public static void onControllerRender(AnimationControllerElement controller) {
        prepareCurrentScreen();
        advanceAnimations(System.currentTimeMillis());
        AnimatorConfig config = ConfigStore.get(controller.getInstanceIdentifier());
        if (config != null && config.mode.playsOnEnter()) {
            ensureRuns(controller, config, false, true);
        }
    }

    /**
     * While a change is held, screen-change detection is suspended so the exit runs are not
     * cleared.
     */
    private static void prepareCurrentScreen() {
        class_437 current = class_310.method_1551().field_1755;
        if (!holdingScreen && current != activeScreen) {
            RUNS.clear();
            FINISHED_ENTRIES.clear();
            activeScreen = current;
        }
    }

    /**
     * Exit runs never loop, so the hold ends one tick after the last exit run's final frame. The
     * flags are cleared and releasingScreen is set before method_1507, so the change is not
     * intercepted again. Setting activeScreen afterwards stops prepareCurrentScreen from clearing
     * state a second time.
     */
    public static void tick() {
        prepareCurrentScreen();
        advanceAnimations(System.currentTimeMillis());
        if (holdingScreen && RUNS.values().stream().noneMatch(Run::isExit)) {
            class_437 destination = pendingScreen;
            pendingScreen = null;
            holdingScreen = false;
            releasingScreen = true;
            class_310.method_1551().method_1507(destination);
            releasingScreen = false;
            RUNS.clear();
            FINISHED_ENTRIES.clear();
            activeScreen = destination;
        }
    }

    private static void advanceAnimations(long now) {
        // Run.tick returns true one call after its final frame. Values computed on that removing
        // call are dropped, and the frame written on the previous pass stands.
        RUNS.values().removeIf(run -> run.tick(now));
        applyMixedValues();
    }

    /**
     * Merge rules for each target: offset-mode runs add their position offsets, so offsets of 10
     * and -4 give animatedOffsetX 6. For absolute-mode runs and for size, the run seen last in
     * RUNS's hash order wins.
     */
    private static void applyMixedValues() {
        for (AbstractElement target : PREVIOUSLY_MIXED_TARGETS) {
            target.animatedOffsetX = 0;
            target.animatedOffsetY = 0;
        }
        PREVIOUSLY_MIXED_TARGETS.clear();

        Map<AbstractElement, MixedTargetState> mixed = new IdentityHashMap<>();
        for (Run run : RUNS.values()) {
            // A run created with a positive timing offset is not ticked at creation, so it
            // contributes nothing until the next advance.
            if (run.currentValues == null) {
                continue;
            }
            MixedTargetState state = mixed.computeIfAbsent(run.target, ignored -> new MixedTargetState());
            if (run.controller.offsetMode) {
                state.offsetX += run.currentValues.posOffsetX();
                state.offsetY += run.currentValues.posOffsetY();
            } else {
                state.absolute = run.currentValues;
            }
            if (!run.controller.ignoreSize) {
                state.size = run.currentValues;
            }
        }

        for (Map.Entry<AbstractElement, MixedTargetState> entry : mixed.entrySet()) {
            AbstractElement target = entry.getKey();
            MixedTargetState state = entry.getValue();
            // The absolute position is applied first, then the summed offsets, then the size.
            if (state.absolute != null) {
                AnimationKeyframeInterpolator.apply(state.absolute, target, false, false, true);
            }
            target.animatedOffsetX = state.offsetX;
            target.animatedOffsetY = state.offsetY;
            if (state.size != null) {
                AnimationKeyframeInterpolator.apply(state.size, target, true, true, false);
            }
            PREVIOUSLY_MIXED_TARGETS.add(target);
        }
    }

    private static final class MixedTargetState {
        int offsetX;
        int offsetY;
        AnimationKeyframeInterpolator.Values absolute;
        AnimationKeyframeInterpolator.Values size;
    }

    /**
     * Returns true when the caller should block the change. Nothing is blocked when there is no
     * current screen, no active layer, or when no exit run could be started.
     */
    public static boolean interceptScreenChange(@Nullable class_437 destination) {
        class_310 mc = class_310.method_1551();
        if (releasingScreen || mc.field_1755 == null) {
            return false;
        }
        if (holdingScreen) {
            // While a change is held, each new destination replaces the pending one.
            pendingScreen = destination; // the latest change waits for the same exit animations
            return true;
        }
        ScreenCustomizationLayer layer = ScreenCustomizationLayerHandler.getActiveLayer();
        if (layer == null) {
            return false;
        }
        boolean started = false;
        for (AbstractElement element : new ArrayList<>(layer.allElements)) {
            if (!(element instanceof AnimationControllerElement controller)) {
                continue;
            }
            AnimatorConfig config = ConfigStore.get(controller.getInstanceIdentifier());
            if (config != null && config.mode.playsOnExit()) {
                // The non-short-circuit |= makes sure every exit-capable managed controller gets
                // its runs, not just the first.
                started |= ensureRuns(controller, config, true, true);
            }
        }
        if (!started) {
            return false;
        }
        // Hold the screen change until the exit animations have finished.
        pendingScreen = destination;
        holdingScreen = true;
        activeScreen = mc.field_1755;
        return true;
    }

    /**
     * Needs an active layer and at least two keyframes. Creates one run per target that resolves
     * on the layer, and returns true if any was created.
     */
    private static boolean ensureRuns(AnimationControllerElement controller, AnimatorConfig config,
                                      boolean exit, boolean applyImmediately) {
        ScreenCustomizationLayer layer = ScreenCustomizationLayerHandler.getActiveLayer();
        List<AnimationKeyframe> frames = controller.getKeyframes();
        if (layer == null || frames.size() < 2) {
            return false;
        }
        boolean created = false;
        for (AnimationControllerElement.TargetElement targetConfig : controller.targetElements) {
            AbstractElement target = layer.getElementByInstanceIdentifier(targetConfig.targetElementId);
            if (target == null) {
                continue;
            }
            String key = controller.getInstanceIdentifier() + "|" + targetConfig.targetElementId;
            // Only entries are skipped once finished; an exit run can always start.
            if (!exit && FINISHED_ENTRIES.contains(key)) {
                continue;
            }
            Run existing = RUNS.get(key);
            // A run in the same direction is kept. An exit run replaces a running entry and
            // restarts from the last keyframe.
            if (existing != null && existing.exit == exit) {
                continue;
            }
            Run run = new Run(key, controller, target, frames, config, exit,
                    System.currentTimeMillis() + targetConfig.timingOffsetMs);
            RUNS.put(key, run);
            // Writes the starting pose in the same pass instead of waiting for the next advance;
            // delayed runs wait.
            if (applyImmediately && targetConfig.timingOffsetMs <= 0) {
                run.tick(System.currentTimeMillis());
                applyMixedValues();
            }
            created = true;
        }
        return created;
    }

    /**
     * Lists every controller id on the active layer, managed or not; returns an empty list when no
     * layer is active.
     */
    public static List<String> activeAnimatorIds() {
        ScreenCustomizationLayer layer = ScreenCustomizationLayerHandler.getActiveLayer();
        if (layer == null) {
            return List.of();
        }
        return layer.allElements.stream()
                .filter(AnimationControllerElement.class::isInstance)
                .map(AnimationControllerElement.class::cast)
                .map(AbstractElement::getInstanceIdentifier)
                .toList();
    }

    /**
     * One playback of a controller's keyframes onto one target, running forward for entry and
     * backward for exit.
     */
    private static final class Run {
        private final String key;
        private final AnimationControllerElement controller;
        private final AbstractElement target;
        private final List<AnimationKeyframe> frames;
        private final AnimatorConfig config;
        private final boolean exit;
        private final long start;
        private AnimationKeyframeInterpolator.Values currentValues;
        private boolean finished;

        private Run(String key, AnimationControllerElement controller, AbstractElement target,
                    List<AnimationKeyframe> frames, AnimatorConfig config, boolean exit, long start) {
            this.key = key;
            this.controller = controller;
            this.target = target;
            this.frames = frames;
            this.config = config;
            this.exit = exit;
            this.start = start;
        }

        boolean isExit() {
            return exit;
        }

        boolean tick(long now) {
            // The duration is the last keyframe's timestamp. A duration of zero or less ends the
            // run on its first tick without setting any values.
            long duration = frames.getLast().timestamp;
            if (duration <= 0L) {
                return true;
            }
            long elapsed = now - start;
            boolean looping = !exit && config.mode.loops();
            double time;
            // Looping wraps elapsed time, so with a duration of 1000 and an elapsed time of 2500,
            // time is 0.5. Otherwise time is clamped to the range 0 to 1, which also covers a
            // delayed start.
            if (looping && elapsed >= 0L) {
                time = (double) Math.floorMod(elapsed, duration) / duration;
            } else {
                time = Math.max(0.0, Math.min(1.0, (double) elapsed / duration));
            }
            // Exit plays backwards: with time 0.25 and a duration of 1000, directed is 0.75 and
            // playTime is 750.
            double directed = exit ? 1.0 - time : time;
            long playTime = Math.round(directed * duration);
            AnimationKeyframeSequence.Segment segment =
                    AnimationKeyframeSequence.findSegment(frames, playTime);
            if (segment == null) {
                // When no segment covers playTime, the first or the last keyframe is held,
                // whichever end is nearer.
                AnimationKeyframe edge = directed < 0.5 ? frames.getFirst() : frames.getLast();
                currentValues = AnimationKeyframeInterpolator.interpolate(edge, edge, 0.0f);
            } else {
                currentValues = CurveMath.interpolate(segment.current(), segment.next(), segment.progress(), config);
            }
            // Marks a finished forward entry run, which stops ensureRuns from recreating it on
            // later renders.
            if (!looping && time >= 1.0 && !exit) {
                FINISHED_ENTRIES.add(key);
            }
            // Removed on the tick after its last frame, so that frame is applied too.
            boolean done = finished;
            // Looping runs never finish; they end only when an exit run replaces them or the state
            // is cleared on a screen change.
            finished = !looping && time >= 1.0;
            return done;
        }
    }
}
