// Stand-in for FancyMenu's LayoutEditorScreen: the screen in which layouts are edited.
package de.keksuccino.fancymenu.customization.layout.editor;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class LayoutEditorScreen extends class_437 {
    public LayoutEditorScreen() {
        super(class_2561.method_43470("Layout Editor"));
    }
}
