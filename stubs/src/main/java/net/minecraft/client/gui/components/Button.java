// Stand-in for Minecraft's Button: bounds, message, tooltip, pressed on click when active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public int x, y, width = 150, height = 20;
    public boolean active = true;
    public Tooltip tooltip;
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }

    public boolean mouseClicked(double mx, double my, int button) {
        // Any mouse button presses it and no click sound plays, while Minecraft's buttons take
        // only the left button.
        if (!active || !isMouseOver(mx, my)) return false;
        onPress.onPress(this);
        return true;
    }

    public void render(GuiGraphics g, int mx, int my, float pt) {
        boolean hover = isMouseOver(mx, my);
        g.fill(x, y, x + width, y + height, !active ? 0xFF333333 : hover ? 0xFF7D8AC0 : 0xFF6B6B6B);
        g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0);
        if (hover && tooltip != null) g.renderTooltip(Minecraft.getInstance().font, tooltip.message(), mx, my);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Button build) {
        public Builder bounds(int x, int y, int width, int height) {
            build.x = x;
            build.y = y;
            build.width = width;
            build.height = height;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            build.tooltip = tooltip;
            return this;
        }
    }
}
