// Stand-in for Minecraft's Screen: widgets, init on open, clicks to widgets first.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    // Host: shift held.
    public static boolean shiftDown;
    public final List<Button> renderables = new ArrayList<>();
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        renderables.clear();
        init();
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void render(GuiGraphics g, int mx, int my, float pt) {
        for (Button b : renderables) b.render(g, mx, my, pt);
    }

    public boolean mouseClicked(double mx, double my, int button) {
        // Only buttons get clicks, and no focus or drag state is kept as in Minecraft's screens.
        for (Button b : List.copyOf(renderables)) if (b.mouseClicked(mx, my, button)) return true;
        return false;
    }

    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) { return false; }

    /**
     * Reads the static flag, not the keyboard as Minecraft does.
     */
    public static boolean hasShiftDown() { return shiftDown; }
}
