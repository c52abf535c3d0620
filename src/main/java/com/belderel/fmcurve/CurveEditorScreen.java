/*
 * Edits a copy of an animator's stored settings on a square graph and stores it only when Done is
 * pressed. A toggle switches the graph between the movement curve and the time easing curve.
 * Movement handles are along/normal fractions around a horizontal middle line. Time handles are
 * x/y fractions in a square running from bottom-left to top-right. The layout from method_25426
 * fixes graphX/Y/W/H, which controlX, controlY, drawing and dragging all share to convert between
 * pixels and stored fractions. A press near a handle sets dragging, each drag rewrites that
 * handle's fractions, and release clears it.
 */
package com.belderel.fmcurve;

import de.keksuccino.fancymenu.util.rendering.ui.UIBase;
import de.keksuccino.fancymenu.util.rendering.ui.widget.button.ExtendedButton;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.jetbrains.annotations.NotNull;

public final class CurveEditorScreen extends class_437 {
    private final class_437 parent;
    /**
     * Edited in place; the stored config is untouched until Done puts a fresh copy, so Cancel
     * discards every change.
     */
    private final AnimatorConfig working;
    private int graphX, graphY, graphW, graphH;
    private int controlsX, controlsY, controlsWidth;
    /**
     * 0 while no handle is held, otherwise 1 or 2 for the control point being dragged; it also
     * picks the yellow highlight when drawing.
     */
    private int dragging = 0;
    private class_4185 modeButton;
    private class_4185 presetButton;
    private class_4185 editTypeButton;
    /**
     * Chooses which pair of fields the graph, handles and preset button act on: the time fields
     * when true, the movement fields when false.
     */
    private boolean editingTime;
    /**
     * Index into the four easing presets of applyTimePreset, or 4 after a manual drag, which
     * presetLabel shows as CUSTOM.
     */
    private int timePresetIndex = 3; // ease-in-out

    public CurveEditorScreen(class_437 parent, String animatorId) {
        super(class_2561.method_43471("fmcurve.editor.title"));
        this.parent = parent;
        AnimatorConfig saved = ConfigStore.get(animatorId);
        // Falls back to an ENTER config with ARC_UP when nothing is stored for the id; either way
        // the screen edits a copy.
        this.working = copy(saved != null ? saved : new AnimatorConfig(animatorId, PlaybackMode.ENTER, CurvePreset.ARC_UP));
    }

    /**
     * Copies field by field so the edited object and the stored one are separate instances; any
     * field not listed here keeps the value new AnimatorConfig() gives it.
     */
    private static AnimatorConfig copy(AnimatorConfig source) {
        AnimatorConfig result = new AnimatorConfig();
        result.animatorId = source.animatorId;
        result.mode = source.mode;
        result.preset = source.preset;
        result.c1Along = source.c1Along; result.c1Normal = source.c1Normal;
        result.c2Along = source.c2Along; result.c2Normal = source.c2Normal;
        result.timeX1 = source.timeX1; result.timeY1 = source.timeY1;
        result.timeX2 = source.timeX2; result.timeY2 = source.timeY2;
        return result;
    }

    @Override
    protected void method_25426() {
        controlsX = 15;
        controlsY = 58;
        // Widest text the top buttons can show, plus 24 px of padding, so cycling labels still
        // fits in the buttons.
        int requiredLabelWidth = Math.max(this.field_22793.method_27525(class_2561.method_43471("fmcurve.editor.editing.time")),
                Math.max(Math.max(this.field_22793.method_27525(class_2561.method_43469("fmcurve.editor.mode", class_2561.method_43471("fmcurve.editor.enter_exit"))), this.field_22793.method_27525(class_2561.method_43469("fmcurve.editor.mode", class_2561.method_43471("fmcurve.editor.loop")))),
                        Math.max(this.field_22793.method_27525(class_2561.method_43470("Easing: EASE_IN_OUT")), this.field_22793.method_27525(class_2561.method_43469("fmcurve.editor.preset", class_2561.method_43470("S_CURVE"))))))
                + 24;
        controlsWidth = Math.max(170, requiredLabelWidth);
        // At least 170 px, and at most half the screen width minus 25 unless that is below 170;
        // e.g. width 300 gives max(170, 125) = 170.
        controlsWidth = Math.min(controlsWidth, Math.max(170, this.field_22789 / 2 - 25));
        int graphAreaX = controlsX + controlsWidth + 20;
        int graphAreaWidth = Math.max(80, this.field_22789 - graphAreaX - 20);
        // Square side limited to 560, the room right of the controls, and the height minus 80;
        // e.g. 854×480 with controlsWidth 170 gives graphAreaX 205, area width 629, side min(560,
        // 629, 400) = 400.
        this.graphW = Math.min(560, Math.min(graphAreaWidth, this.field_22790 - 80));
        this.graphH = this.graphW;
        // Centres the square horizontally in its area and vertically in the space below the 48 px
        // header.
        this.graphX = graphAreaX + Math.max(0, (graphAreaWidth - this.graphW) / 2);
        this.graphY = 48 + Math.max(0, (this.field_22790 - 58 - this.graphH) / 2);

        this.editTypeButton = this.method_37063(themedButton(controlsX, controlsY, controlsWidth, editTypeLabel(), b -> {
            // The preset button is relabelled too because its text depends on editingTime.
            editingTime = !editingTime;
            b.method_25355(editTypeLabel());
            presetButton.method_25355(presetLabel());
        }));
        int secondRowY = controlsY + 26;
        this.modeButton = this.method_37063(themedButton(controlsX, secondRowY, controlsWidth, modeLabel(), b -> {
            PlaybackMode[] modes = PlaybackMode.values();
            // Steps to the next PlaybackMode and wraps from the last back to the first.
            working.mode = modes[(working.mode.ordinal() + 1) % modes.length];
            b.method_25355(modeLabel());
        }));
        this.presetButton = this.method_37063(themedButton(controlsX, secondRowY + 26, controlsWidth, presetLabel(), b -> {
            if (editingTime) {
                // Cycles 0..3 only; from CUSTOM (4) the next press gives (4 + 1) % 4 = 1, EASE_IN.
                timePresetIndex = (timePresetIndex + 1) % 4;
                applyTimePreset(timePresetIndex);
            } else {
                CurvePreset[] presets = CurvePreset.values();
                // A custom (null) preset restarts the cycle at the first preset.
                int next = working.preset == null ? 0 : (working.preset.ordinal() + 1) % presets.length;
                working.applyPreset(presets[next]);
            }
            b.method_25355(presetLabel());
        }));
        // Cancel returns to the parent without storing anything.
        this.method_37063(themedButton(controlsX, secondRowY + 58, controlsWidth, class_2561.method_43471("gui.cancel"), b -> method_25419()));
        this.method_37063(themedButton(controlsX, secondRowY + 84, controlsWidth, class_2561.method_43471("gui.done"), b -> {
            // Stores another copy, so the working object is never the one held by ConfigStore.
            ConfigStore.put(copy(working));
            class_310.method_1551().method_1507(parent);
        }));
    }

    private class_2561 modeLabel() {
        // The switch expression covers all four modes, so adding a PlaybackMode requires a case
        // here.
        String key = switch (working.mode) { case ENTER -> "fmcurve.editor.enter"; case EXIT -> "fmcurve.editor.exit";
            case ENTER_EXIT -> "fmcurve.editor.enter_exit"; case LOOP -> "fmcurve.editor.loop"; };
        return class_2561.method_43469("fmcurve.editor.mode", class_2561.method_43471(key));
    }
    private static ExtendedButton themedButton(int x, int y, int width, class_2561 label, Consumer<class_4185> action) {
        ExtendedButton button = new ExtendedButton(x, y, width, 20, label, pressed -> action.accept(pressed));
        UIBase.applyDefaultWidgetSkinTo(button);
        return button;
    }
    private class_2561 presetLabel() {
        if (editingTime) {
            String name = switch (timePresetIndex) { case 0 -> "LINEAR"; case 1 -> "EASE_IN"; case 2 -> "EASE_OUT"; case 3 -> "EASE_IN_OUT"; default -> "CUSTOM"; };
            return class_2561.method_43470("Easing: " + name);
        }
        class_2561 value = working.preset == null ? class_2561.method_43471("fmcurve.editor.custom") : class_2561.method_43470(working.preset.name());
        return class_2561.method_43469("fmcurve.editor.preset", value);
    }
    private class_2561 editTypeLabel() { return class_2561.method_43471(editingTime ? "fmcurve.editor.editing.time" : "fmcurve.editor.editing.movement"); }
    private void applyTimePreset(int preset) {
        // Sets both easing control points; index 3 and any other value fall to the default branch.
        switch (preset) { case 0 -> { working.timeX1 = 0; working.timeY1 = 0; working.timeX2 = 1; working.timeY2 = 1; }
            case 1 -> { working.timeX1 = 0.42; working.timeY1 = 0; working.timeX2 = 1; working.timeY2 = 1; }
            case 2 -> { working.timeX1 = 0; working.timeY1 = 0; working.timeX2 = 0.58; working.timeY2 = 1; }
            default -> { working.timeX1 = 0.42; working.timeY1 = 0; working.timeX2 = 0.58; working.timeY2 = 1; }
        }
    }

    @Override
    public void method_25394(@NotNull class_332 graphics, int mouseX, int mouseY, float partial) {
        // The background is filled before super draws the buttons so they appear on top of it.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF171A20);
        super.method_25394(graphics, mouseX, mouseY, partial);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43471(editingTime ? "fmcurve.editor.help.time" : "fmcurve.editor.help.movement"), this.field_22789 / 2, 31, 0xFFBDBDBD);
        graphics.method_25294(graphX, graphY, graphX + graphW, graphY + graphH, 0xCC11151B);
        graphics.method_49601(graphX, graphY, graphW, graphH, 0xFF657080);
        // Nine lines per axis at each tenth of the side; the middle one (i == 5) is brighter.
        for (int i = 1; i < 10; i++) {
            int gx = graphX + graphW * i / 10, gy = graphY + graphH * i / 10;
            graphics.method_25294(gx, graphY, gx + 1, graphY + graphH, i == 5 ? 0xFF4A5260 : 0xFF292F38);
            graphics.method_25294(graphX, gy, graphX + graphW, gy + 1, i == 5 ? 0xFF4A5260 : 0xFF292F38);
        }

        // Ends sit 24 px inside the square; this inset and the 48 px span in controlX, controlY
        // and the drag maths must stay equal.
        int startX = graphX + 24;
        int startY = editingTime ? graphY + graphH - 24 : graphY + graphH / 2;
        int endX = graphX + graphW - 24;
        int endY = editingTime ? graphY + 24 : startY;

        int c1x = controlX(1), c1y = controlY(1);
        int c2x = controlX(2), c2y = controlY(2);
        // Tangent guides join each end point to its own control point.
        line(graphics, startX, startY, c1x, c1y, 0xFF687385);
        line(graphics, endX, endY, c2x, c2y, 0xFF687385);
        int oldX = startX, oldY = startY;
        // The curve is drawn as 80 straight segments, from the start point through t = 1/80 up to
        // t = 1.
        for (int i = 1; i <= 80; i++) {
            double t = i / 80.0;
            int x = bezier(startX, c1x, c2x, endX, t);
            int y = bezier(startY, c1y, c2y, endY, t);
            line(graphics, oldX, oldY, x, y, 0xFF55D6BE);
            oldX = x; oldY = y;
        }
        point(graphics, startX, startY, 0xFFFFFFFF, 4);
        point(graphics, endX, endY, 0xFFFFFFFF, 4);
        point(graphics, c1x, c1y, dragging == 1 ? 0xFFFFFF55 : 0xFFFF8A65, 6);
        point(graphics, c2x, c2y, dragging == 2 ? 0xFFFFFF55 : 0xFF64B5F6, 6);
        graphics.method_51433(this.field_22793, "P1", c1x + 8, c1y - 4, 0xFFFF8A65, false);
        graphics.method_51433(this.field_22793, "P2", c2x + 8, c2y - 4, 0xFF64B5F6, false);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 grabs a handle; P1 is tested first, so it wins when both lie within 12 px.
        if (button == 0) {
            if (near(mouseX, mouseY, controlX(1), controlY(1))) dragging = 1;
            else if (near(mouseX, mouseY, controlX(2), controlY(2))) dragging = 2;
            if (dragging != 0) return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging != 0) {
            // Inverse of controlX; e.g. graphX 205, graphW 400, mouseX 381 gives (381 − 229) / 352
            // ≈ 0.432.
            double x = (mouseX - (graphX + 24.0)) / (graphW - 48.0);
            if (editingTime) {
                double y = (graphY + graphH - 24.0 - mouseY) / (graphH - 48.0);
                // Keeps the time x values in the 0..1 range easedProgress bisects over; y is left
                // unclamped, so the easing may overshoot.
                x = Math.max(0, Math.min(1, x));
                if (dragging == 1) { working.timeX1 = x; working.timeY1 = y; }
                else { working.timeX2 = x; working.timeY2 = y; }
                // Switches the label to CUSTOM.
                timePresetIndex = 4;
            } else {
                // Offset from the middle line, upward positive, scaled by graphW − 48 just as
                // controlY does.
                double y = (graphY + graphH / 2.0 - mouseY) / (graphW - 48.0);
                if (dragging == 1) { working.c1Along = x; working.c1Normal = y; }
                else { working.c2Along = x; working.c2Normal = y; }
                // A null preset makes the label read custom and the next press restart at the
                // first preset.
                working.preset = null;
            }
            presetButton.method_25355(presetLabel());
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override public boolean method_25406(double mouseX, double mouseY, int button) {
        if (dragging != 0) { dragging = 0; return true; }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override public void method_25419() { class_310.method_1551().method_1507(parent); }
    private int controlX(int point) {
        double value = editingTime ? (point == 1 ? working.timeX1 : working.timeX2)
                : (point == 1 ? working.c1Along : working.c2Along);
        // Maps a fraction onto the inset span; e.g. 0.5 with graphX 205, graphW 400 gives 205 + 24
        // + 176 = 405.
        return (int) Math.round(graphX + 24 + value * (graphW - 48));
    }
    private int controlY(int point) {
        double value = editingTime ? (point == 1 ? working.timeY1 : working.timeY2)
                : (point == 1 ? working.c1Normal : working.c2Normal);
        // Screen y grows downward, so the value is subtracted from the origin to draw larger
        // values higher.
        double origin = editingTime ? graphY + graphH - 24.0 : graphY + graphH / 2.0;
        double scale = editingTime ? graphH - 48.0 : graphW - 48.0;
        return (int) Math.round(origin - value * scale);
    }
    /**
     * A handle is hit within a 12 px radius of its centre.
     */
    private static boolean near(double x, double y, int px, int py) { return Math.hypot(x - px, y - py) <= 12.0; }
    private static int bezier(int a, int b, int c, int d, double t) {
        double u = 1 - t;
        // Cubic Bézier on pixel coordinates, rounded to the nearest pixel.
        return (int) Math.round(u*u*u*a + 3*u*u*t*b + 3*u*t*t*c + t*t*t*d);
    }
    /**
     * Filled square of side 2r + 1 centred on the point.
     */
    private static void point(class_332 g, int x, int y, int color, int r) { g.method_25294(x - r, y - r, x + r + 1, y + r + 1, color); }
    private static void line(class_332 g, int x0, int y0, int x1, int y1, int color) {
        // Integer error-stepping line that plots one pixel per step, both end points included;
        // each step moves x0/y0 toward x1/y1, so the loop ends.
        int dx = Math.abs(x1 - x0), sx = x0 < x1 ? 1 : -1, dy = -Math.abs(y1 - y0), sy = y0 < y1 ? 1 : -1, err = dx + dy;
        while (true) {
            g.method_25294(x0, y0, x0 + 1, y0 + 1, color);
            if (x0 == x1 && y0 == y1) break;
            int e2 = 2 * err;
            if (e2 >= dy) { err += dy; x0 += sx; }
            if (e2 <= dx) { err += dx; y0 += sy; }
        }
    }
}
