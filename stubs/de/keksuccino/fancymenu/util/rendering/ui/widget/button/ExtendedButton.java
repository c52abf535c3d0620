// Stand-in for FancyMenu's ExtendedButton: a Minecraft button that FancyMenu can skin.
package de.keksuccino.fancymenu.util.rendering.ui.widget.button;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

public class ExtendedButton extends class_4185 {
    public ExtendedButton(int x, int y, int width, int height, class_2561 label, PressAction onPress) {
        super(x, y, width, height, label, onPress);
    }
}
