// Stand-in for Minecraft's Screen (class_437): a titled screen holding buttons, sized by the window.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    public final class_327 field_22793 = new class_327();
    private final List<class_4185> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    void init(int width, int height) {
        widgets.clear();
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partial) {
        for (class_4185 widget : widgets) {
            widget.render(graphics);
        }
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 widget : widgets) {
            if (button == 0 && widget.isMouseOver(mouseX, mouseY)) {
                widget.press();
                return true;
            }
        }
        return false;
    }

    /**
     * Always false in this stub, and no widget hears of the drag, unlike Minecraft's Screen, which
     * passes a drag on to its focused child element.
     */
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public <T extends class_4185> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }
}
