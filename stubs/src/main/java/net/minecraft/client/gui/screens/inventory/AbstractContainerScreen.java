// Stand-in for Minecraft's AbstractContainerScreen: background, slots, widgets, labels; slot clicks go to the server menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int imageWidth, imageHeight, leftPos, topPos, inventoryLabelX, inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public void render(GuiGraphics g, int mx, int my, float pt) {
        renderBg(g, pt, mx, my);
        hoveredSlot = slotAt(mx, my);
        // Every slot is drawn, with no check for inactive slots, and the carried stack is not
        // drawn at the cursor.
        for (Slot slot : menu.slots) {
            g.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
            g.renderItemDecorations(font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        super.render(g, mx, my, pt);
        g.pose().pushPose();
        g.pose().translate(leftPos, topPos, 0);
        renderLabels(g, mx, my);
        g.pose().popPose();
    }

    protected void renderTooltip(GuiGraphics g, int x, int y) {
        if (hoveredSlot != null && hoveredSlot.hasItem()) g.renderTooltip(font, hoveredSlot.getItem(), x, y);
    }

    protected abstract void renderBg(GuiGraphics g, float pt, int mx, int my);

    /**
     * Abstract here, while Minecraft's version draws the title and the player inventory label by
     * default.
     */
    protected abstract void renderLabels(GuiGraphics g, int mx, int my);

    private Slot slotAt(double x, double y) {
        for (Slot s : menu.slots) if (x >= leftPos + s.x - 1 && x < leftPos + s.x + 17 && y >= topPos + s.y - 1 && y < topPos + s.y + 17) return s;
        return null;
    }

    public boolean mouseClicked(double mx, double my, int button) {
        if (super.mouseClicked(mx, my, button)) return true;
        Slot slot = slotAt(mx, my);
        if (slot == null) return false;
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return true;
    }
}
