// Stand-in for FancyMenu's UIBase: FancyMenu's widget skins are a renderer, so the default skin is the button's own look.
package de.keksuccino.fancymenu.util.rendering.ui;

import de.keksuccino.fancymenu.util.rendering.ui.widget.button.ExtendedButton;

public final class UIBase {
    private UIBase() {
    }

    public static void applyDefaultWidgetSkinTo(ExtendedButton button) {
    }
}
