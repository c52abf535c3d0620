// Stand-in for Minecraft's DrawContext (class_332): paints into an image, so a frame can be saved as PNG.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class class_332 {
    public final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int argb) {
        method_25294(x, y, x + width, y + 1, argb);
        method_25294(x, y + height - 1, x + width, y + height, argb);
        method_25294(x, y, x + 1, y + height, argb);
        method_25294(x + width - 1, y, x + width, y + height, argb);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int argb) {
        method_51433(renderer, text.getString(), centerX - renderer.method_27525(text) / 2, y, argb, true);
    }

    /**
     * The renderer and shadow arguments are ignored here; Minecraft's DrawContext draws a drop
     * shadow when shadow is true.
     */
    public void method_51433(class_327 renderer, String text, int x, int y, int argb, boolean shadow) {
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + 8);
    }
}
