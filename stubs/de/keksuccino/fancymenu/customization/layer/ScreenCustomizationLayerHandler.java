// Stand-in for FancyMenu's ScreenCustomizationLayerHandler: the customization layer of each customized screen.
package de.keksuccino.fancymenu.customization.layer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenCustomizationLayerHandler {
    public static final Map<class_437, ScreenCustomizationLayer> LAYERS = new HashMap<>();

    private ScreenCustomizationLayerHandler() {
    }

    /** The layer of the screen now shown; null when it has none. */
    public static ScreenCustomizationLayer getActiveLayer() {
        return LAYERS.get(class_310.method_1551().field_1755);
    }
}
