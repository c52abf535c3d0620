// Stand-in for FancyMenu's ScreenCustomizationLayer: the elements of a customized screen, rendered over it.
package de.keksuccino.fancymenu.customization.layer;

import de.keksuccino.fancymenu.customization.element.AbstractElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

public class ScreenCustomizationLayer {
    public List<AbstractElement> allElements = new ArrayList<>();

    public AbstractElement getElementByInstanceIdentifier(String instanceIdentifier) {
        return allElements.stream()
                .filter(element -> element.getInstanceIdentifier().equals(instanceIdentifier))
                .findFirst().orElse(null);
    }

    public void render(class_332 graphics, int mouseX, int mouseY, float partial) {
        for (AbstractElement element : allElements) {
            element.render(graphics, mouseX, mouseY, partial);
        }
    }
}
