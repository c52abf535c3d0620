// Stand-in for Minecraft's MinecraftClient (class_310): the current screen, screen changes, and the host's frames and ticks.
package net.minecraft;

import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayer;
import de.keksuccino.fancymenu.customization.layer.ScreenCustomizationLayerHandler;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class class_310 {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static final class_310 INSTANCE = new class_310();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** One frame: the current screen, then the FancyMenu layer over it. */
    public class_332 render(int mouseX, int mouseY) {
        class_332 graphics = new class_332(GUI_WIDTH, GUI_HEIGHT);
        if (field_1755 != null) {
            field_1755.method_25394(graphics, mouseX, mouseY, 0.0f);
        }
        ScreenCustomizationLayer layer = ScreenCustomizationLayerHandler.getActiveLayer();
        if (layer != null) {
            layer.render(graphics, mouseX, mouseY, 0.0f);
        }
        return graphics;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoke(this);
    }
}
