// Stand-in for FancyMenu's AbstractElement: a layout element, drawn as a box at its position plus its animated offset.
package de.keksuccino.fancymenu.customization.element;

import de.keksuccino.fancymenu.customization.layout.editor.LayoutEditorScreen;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class AbstractElement {
    private final String instanceIdentifier;
    public int posOffsetX;
    public int posOffsetY;
    public int baseWidth = 60;
    public int baseHeight = 20;
    public String anchorPoint = "top-left";
    public boolean stickyAnchor;
    public int animatedOffsetX;
    public int animatedOffsetY;

    public AbstractElement(String instanceIdentifier) {
        this.instanceIdentifier = instanceIdentifier;
    }

    public String getInstanceIdentifier() {
        return instanceIdentifier;
    }

    public void render(class_332 graphics, int mouseX, int mouseY, float partial) {
        int x = posOffsetX + animatedOffsetX;
        int y = posOffsetY + animatedOffsetY;
        graphics.method_25294(x, y, x + baseWidth, y + baseHeight, 0xFF4FA3E0);
    }

    private static boolean isEditor() {
        return class_310.method_1551().field_1755 instanceof LayoutEditorScreen;
    }
}
