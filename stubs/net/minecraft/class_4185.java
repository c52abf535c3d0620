// Stand-in for Minecraft's ButtonWidget (class_4185): a labelled box that runs its press action when clicked.
package net.minecraft;

public class class_4185 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final PressAction onPress;
    private class_2561 message;

    public class_4185(int x, int y, int width, int height, class_2561 message, PressAction onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    void press() {
        onPress.onPress(this);
    }

    /**
     * Always a flat box, unlike Minecraft's button, which changes its look when hovered or
     * inactive.
     */
    void render(class_332 graphics) {
        graphics.method_25294(x, y, x + width, y + height, 0xFF3C4654);
        graphics.method_49601(x, y, width, height, 0xFF8C97A8);
        graphics.method_27534(new class_327(), message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }
}
