// Stand-in for Minecraft's ServerPlayer: connection, game mode, menus.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public void setGameMode(GameType type) { gameMode.type = type; }
    public boolean isCreative() { return gameMode.type == GameType.CREATIVE; }
    /**
     * The level argument is ignored: any op passes, where vanilla compares the player's permission
     * level with it.
     */
    public boolean hasPermissions(int level) { return server.getPlayerList().isOp(getGameProfile()); }
    // Host (both loaders): a packet sent to this player is kept on its connection; the local client's player handles it too.
    public <T> void sendToClient(T packet, Consumer<T> clientHandler) {
        connection.received.add(packet);
        if (Minecraft.getInstance() != null && Minecraft.getInstance().player == this) clientHandler.accept(packet);
    }

    public void displayClientMessage(Component message, boolean actionBar) { connection.received.add(message); }
    public void sendSystemMessage(Component message) { connection.received.add(message); }
    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buf -> {}); }

    /**
     * A null menu from createMenu is not handled here; vanilla returns an empty OptionalInt for
     * it.
     */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        var menu = provider.createMenu(containerCounter, getInventory(), this);
        var buf = new RegistryFriendlyByteBuf();
        provider.writeClientSideData(this, menu, buf);
        extraData.accept(buf);
        containerMenu = menu;
        initMenu(menu);
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        var mc = Minecraft.getInstance();
        if (mc != null && mc.player == this) mc.openMenuScreen(menu.getType(), menu.containerId, provider.getDisplayName(), buf.toBytes());
        return OptionalInt.of(menu.containerId);
    }

    // The Fabric mixin injects at its TAIL.
    public void initMenu(AbstractContainerMenu menu) { menu.broadcastChanges(); }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }
}
