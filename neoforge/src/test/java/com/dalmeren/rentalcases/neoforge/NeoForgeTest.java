/*
 * Runs the NeoForge side in one booted game that every test shares through Boot.mc(). It covers
 * registration and the creative tab, the owner screen with its sync payload and Remove button,
 * renting through the visitor screen, expiry on server ticks, refusal of a stranger's break, the
 * tooltip, retextured models and the kiosk renderer. Each test works at its own offset from AT, so
 * blocks from other tests cannot interfere. The helpers act as players: join adds one, board sets
 * the block, use right-clicks, press clicks a screen button, and kiosk and rent chain these into a
 * listing and a rental.
 */
package com.dalmeren.rentalcases.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.client.RentalScreen;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.network.ShopSyncPayload;
import com.dalmeren.rentalcases.rental.*;
import com.mojang.authlib.GameProfile;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

/** NeoForge glue the game tests don't reach, through FMLLauncher.boot and the host's input paths. */
class NeoForgeTest {
    // Away from the game test sites (z 0..64).
    static final BlockPos AT = new BlockPos(0, 0, 200);

    static ServerPlayer join(Minecraft mc, String name) {
        return mc.getSingleplayerServer().getPlayerList().join(new GameProfile(UUID.randomUUID(), name));
    }

    /** Right-click on a block with the main hand's stack. */
    static void use(ServerPlayer p, BlockPos pos) {
        // Uses whatever the player holds, so the same helper can place a held case or open a
        // board.
        p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    static void board(Minecraft mc, BlockPos pos) {
        // Sets only the block state, with no owner; the first player to use the board becomes its
        // owner, which kiosk and the break test rely on.
        mc.getSingleplayerServer().overworld().setBlockAndUpdate(pos, RentalCases.RENTAL_BOARD.get().defaultBlockState());
    }

    static void press(Minecraft mc, String label) {
        // Takes the first button whose label matches exactly, and throws when none is drawn.
        Button b = mc.screen.renderables.stream().filter(x -> x.getMessage().getString().equals(label)).findFirst().orElseThrow();
        mc.screen.mouseClicked(b.x + 1, b.y + 1, 0);
    }

    /** Another player claims a board and lists the item for the default price (1 emerald) through its menu. */
    static Listing kiosk(Minecraft mc, BlockPos pos, Item item) {
        ServerPlayer owner = join(mc, "Ann");
        board(mc, pos);
        use(owner, pos);
        // The item goes in by being carried and dropped on slot 0, the listing slot, before the
        // list button is pressed.
        owner.containerMenu.setCarried(new ItemStack(item));
        owner.containerMenu.clicked(0, 0, ClickType.PICKUP, owner);
        owner.containerMenu.clickMenuButton(owner, RentalMenu.BUTTON_LIST);
        // A new owner with a fresh UUID joins on each call, so this shop holds just this listing,
        // at index 0.
        return RentalData.get(mc.getSingleplayerServer()).shop(owner.getUUID()).listings.get(0);
    }

    /** Dev opens the kiosk (visitor screen) and presses Rent: a ListingActionPayload to the server. */
    static Listing rent(Minecraft mc, BlockPos pos, Item item) {
        Listing listing = kiosk(mc, pos, item);
        // Added just before opening, so the local player can pay the default price.
        mc.player.getInventory().add(new ItemStack(Items.EMERALD));
        use(mc.player, pos);
        press(mc, "Rent");
        return listing;
    }

    static boolean holds(ServerPlayer p, UUID rental) {
        // Looks only in the main inventory and matches by rental id rather than by item.
        return p.getInventory().items.stream().anyMatch(s -> s.has(RentalCases.RENTAL_INFO.get())
            && s.get(RentalCases.RENTAL_INFO.get()).rental().equals(rental));
    }

    static Stream<String> sprites(List<BakedQuad> quads) {
        return quads.stream().map(q -> q.getSprite().contents().name().toString());
    }

    /** Start and registration, creative tab. */
    @Test
    void registersContentAndTab() throws Exception {
        Boot.mc();
        // Maps each registry to the mod ids it must contain; each is checked by lookup below.
        Map<Registry<?>, List<String>> ids = Map.of(BuiltInRegistries.BLOCK, List.of("rental_board"),
            BuiltInRegistries.ITEM, List.of("rental_board"), BuiltInRegistries.BLOCK_ENTITY_TYPE, List.of("rental_board"),
            BuiltInRegistries.MENU, List.of("rental"), BuiltInRegistries.DATA_COMPONENT_TYPE, List.of("rental", "materials"),
            BuiltInRegistries.RECIPE_SERIALIZER, List.of("rental_case"), BuiltInRegistries.CREATIVE_MODE_TAB, List.of("main"));
        ids.forEach((registry, names) -> names.forEach(name ->
            assertTrue(registry.getOptional(RentalCases.id(name)).isPresent(), registry.key() + " " + name)));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(RentalCases.id("main"));
        Item item = BuiltInRegistries.ITEM.get(RentalCases.id("rental_board"));
        assertEquals("Rental Cases", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(item));
        assertTrue(tab.getDisplayItems().stream().anyMatch(s -> s.is(item)));
    }

    /** Owner screen, ShopSyncPayload to the client, Remove row button back to the server. */
    @Test
    void ownerOpensListsAndRemoves() throws Exception {
        Minecraft mc = Boot.mc();
        ServerPlayer dev = mc.player;
        board(mc, AT);
        // Clearing first means the sync check sees only what this open sent.
        dev.connection.received.clear();
        use(dev, AT);
        RentalScreen screen = assertInstanceOf(RentalScreen.class, mc.screen);
        assertTrue(screen.getMenu().isOwner());
        assertTrue(dev.connection.received.stream().anyMatch(o -> o instanceof ShopSyncPayload p && p.owner().equals(dev.getUUID())));

        dev.containerMenu.setCarried(new ItemStack(Items.BREAD));
        // Goes through the client's game mode, so the click reaches the server as a real slot
        // click.
        mc.gameMode.handleInventoryMouseClick(screen.getMenu().containerId, 0, 0, ClickType.PICKUP);
        press(mc, "List");
        List<Listing> listings = RentalData.get(mc.getSingleplayerServer()).shop(dev.getUUID()).listings;
        assertEquals(1, listings.size());
        // Counted before Remove, so the returned bread shows up as exactly one more.
        int bread = dev.getInventory().countItem(Items.BREAD);
        press(mc, "Remove");
        assertTrue(listings.isEmpty());
        assertEquals(bread + 1, dev.getInventory().countItem(Items.BREAD));
    }

    /** Dev rents from another player's kiosk through the visitor screen. */
    @Test
    void rentThroughScreen() throws Exception {
        Minecraft mc = Boot.mc();
        int emeralds = mc.player.getInventory().countItem(Items.EMERALD);
        Listing listing = rent(mc, AT.offset(4, 0, 0), Items.DIAMOND_SWORD);
        assertFalse(assertInstanceOf(RentalScreen.class, mc.screen).getMenu().isOwner());
        assertTrue(listing.isRented());
        assertEquals(emeralds, mc.player.getInventory().countItem(Items.EMERALD)); // rent() adds 1, 1 is paid
        assertTrue(holds(mc.player, listing.rentalId));
    }

    /** ServerTickEvent.Post ends an overdue loan. */
    @Test
    void serverTickEndsOverdueLoan() throws Exception {
        Minecraft mc = Boot.mc();
        Listing listing = rent(mc, AT.offset(8, 0, 0), Items.DIAMOND_AXE);
        UUID rental = listing.rentalId;
        assertTrue(holds(mc.player, rental));
        // One second in the past, so the following ticks find the loan overdue.
        listing.expiresAt = System.currentTimeMillis() - 1000;
        for (int i = 0; i < 21; i++) mc.getSingleplayerServer().tickServer();
        assertFalse(listing.isRented());
        assertFalse(holds(mc.player, rental));
    }

    /** BlockEvent.BreakEvent refuses a stranger with the message; the owner may break. */
    @Test
    void breakEventRefusesStranger() throws Exception {
        Minecraft mc = Boot.mc();
        BlockPos pos = AT.offset(12, 0, 0);
        ServerPlayer owner = join(mc, "Ann"), stranger = join(mc, "Bob");
        board(mc, pos);
        use(owner, pos);
        // Refused as a stranger's break, so the board stays in place.
        assertFalse(stranger.gameMode.destroyBlock(pos));
        assertTrue(mc.getSingleplayerServer().overworld().getBlockState(pos).is(RentalCases.RENTAL_BOARD.get()));
        assertTrue(stranger.connection.received.stream().anyMatch(o -> o instanceof net.minecraft.network.chat.Component c
            && c.getString().equals("This rental case isn't yours.")));
        // The owner, who claimed the board by using it, may break it.
        assertTrue(owner.gameMode.destroyBlock(pos));
    }

    /** Tooltip hook, block entity renderer, ModelEvent.ModifyBakingResult wrapping. */
    @Test
    void tooltipRendererAndRetexturedModels() throws Exception {
        Minecraft mc = Boot.mc();
        ItemStack item = new ItemStack(RentalCases.RENTAL_BOARD_ITEM.get());
        item.set(RentalCases.CASE_MATERIALS.get(), new CaseMaterials(ResourceLocation.parse("spruce_planks"), ResourceLocation.parse("stone")));
        assertTrue(item.getTooltipLines(Item.TooltipContext.EMPTY, mc.player, TooltipFlag.NORMAL).stream()
            .anyMatch(c -> c.getString().equals("Made of Spruce Planks and Stone")));

        // Every baked model in the mod's namespace must be wrapped as a retextured case model.
        mc.models.forEach((key, model) -> {
            if (key.id().getNamespace().equals(RentalCases.MOD_ID)) assertInstanceOf(RetexturedCaseModel.class, model, key.toString());
        });
        BlockPos pos = AT.offset(16, 0, 0);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, item.copy());
        // Places the held spruce-and-stone case at pos.
        use(mc.player, pos);
        // The item, lower-half and upper-half models all carry only the two crafted textures.
        for (List<BakedQuad> quads : List.of(mc.itemQuads(item), mc.blockQuads(pos), mc.blockQuads(pos.above()))) {
            assertEquals(Set.of("minecraft:block/spruce_planks", "minecraft:block/stone"), new HashSet<>(sprites(quads).toList()));
        }

        kiosk(mc, AT.offset(20, 0, 0), Items.ELYTRA);
        // The listed elytra appears among the block entity draw calls.
        assertTrue(mc.renderBlockEntities(0).stream().anyMatch(d -> d.stack().is(Items.ELYTRA)));
    }
}
