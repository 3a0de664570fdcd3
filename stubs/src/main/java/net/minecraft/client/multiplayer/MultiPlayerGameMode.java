// Stand-in for Minecraft's MultiPlayerGameMode: menu clicks go to the server menu, then the client menu is synced.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.*;

/**
 * Unlike Minecraft, which sends click packets to the server, this applies clicks directly to the
 * player's open menu and then calls syncMenu.
 */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public void handleInventoryButtonClick(int containerId, int id) {
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        if (menu.containerId == containerId) menu.clickMenuButton(minecraft.player, id);
        minecraft.syncMenu();
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type) {
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        if (menu.containerId == containerId) menu.clicked(slotId, button, type, minecraft.player);
        minecraft.syncMenu();
    }
}
