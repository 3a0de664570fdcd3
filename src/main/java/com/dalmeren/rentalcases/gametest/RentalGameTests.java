/*
 * Game tests for a rental-case mod: each test builds a scene in an empty template, drives the mod
 * through RentalService.list, rent and cancel and RentalReturns.check, then asserts on player
 * inventories, the per-owner shop in RentalData and the case block. rentPickaxe and placeCase are
 * shared setup, and rentPickaxe returns the owner, renter and listing as a Rented record. Return
 * tests call RentalReturns.check with a time LATER ahead of the clock, so rentals made moments
 * earlier count as expired. The recipe tests build a 3x3 grid in craftCase and ask the level's
 * recipe manager for a match.
 */
package com.dalmeren.rentalcases.gametest;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.block.RentalBoardBlock;
import com.dalmeren.rentalcases.block.RentalBoardBlockEntity;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.rental.CaseMaterials;
import com.dalmeren.rentalcases.rental.Listing;
import com.dalmeren.rentalcases.rental.RentalData;
import com.dalmeren.rentalcases.rental.RentalReturns;
import com.dalmeren.rentalcases.rental.RentalService;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder(RentalCases.MOD_ID)
@PrefixGameTestTemplate(false)
public class RentalGameTests {
    private static final String EMPTY = "gametest/empty_site";
    /**
     * Relative to the test structure; every level call that needs world coordinates converts it
     * with helper.absolutePos first.
     */
    private static final BlockPos KIOSK = new BlockPos(1, 1, 1);
    /**
     * LATER is added to System.currentTimeMillis(), so it is in milliseconds. 600,000 ms is ten
     * minutes, ten times the RentalMenu.MINUTE term every listing here is given, so each rental
     * has run out when RentalReturns.check sees this time.
     */
    private static final long LATER = 600_000;

    private record Rented(ServerPlayer owner, ServerPlayer renter, Listing listing) {}

    /** Owns a kiosk, lists a diamond pickaxe for 5 emeralds, and rents it out. */
    private static Rented rentPickaxe(GameTestHelper helper) {
        // Two separate mock players, so the owner's shop and the renter's inventory are
        // independent; shops are looked up by the owner's UUID.
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        ServerPlayer renter = helper.makeMockServerPlayerInLevel();

        helper.setBlock(KIOSK, RentalCases.RENTAL_BOARD.get());
        BlockPos kiosk = helper.absolutePos(KIOSK);
        // If the placed block has no RentalBoardBlockEntity, the owner is silently left unset
        // rather than failing here.
        if (helper.getLevel().getBlockEntity(kiosk) instanceof RentalBoardBlockEntity board) {
            board.setOwner(owner.getUUID());
        }

        // RentalMenu takes a container id, the player's inventory, the shop owner's UUID, a flag
        // and the kiosk position; the flag is true in every owner-side menu in this class and
        // false in every renter-side one.
        RentalMenu ownerMenu = new RentalMenu(1, owner.getInventory(), owner.getUUID(), true, kiosk);
        RentalService.list(owner, ownerMenu, new ItemStack(Items.DIAMOND_PICKAXE), new ItemStack(Items.EMERALD, 5),
                RentalMenu.MINUTE);

        // Exactly one listing is expected; any other count fails before get(0) can misbehave.
        List<Listing> listings = RentalData.get(helper.getLevel().getServer()).shop(owner.getUUID()).listings;
        helper.assertTrue(listings.size() == 1, "listing wasn't created");
        Listing listing = listings.get(0);

        // Exactly the asking price, so a correct rent leaves the renter with 0 emeralds, which
        // rentingTakesPaymentAndGivesItem checks.
        renter.getInventory().add(new ItemStack(Items.EMERALD, 5));
        RentalMenu renterMenu = new RentalMenu(2, renter.getInventory(), owner.getUUID(), false, kiosk);
        RentalService.rent(renter, renterMenu, listing.id);
        return new Rented(owner, renter, listing);
    }

    /**
     * Scans only the main items list, returning the first matching index; a miss throws the
     * framework's assertion exception, which fails the test with that message.
     */
    private static int slotOf(ServerPlayer player, Item item) {
        for (int i = 0; i < player.getInventory().items.size(); i++) {
            if (player.getInventory().items.get(i).is(item)) return i;
        }
        throw new GameTestAssertException("no " + item + " in inventory");
    }

    private static int count(ServerPlayer player, Item item) {
        // countItem sums across stacks, so 2 emeralds split over two slots still count as 2.
        return player.getInventory().countItem(item);
    }

    @GameTest(template = EMPTY)
    public static void rentingTakesPaymentAndGivesItem(GameTestHelper helper) {
        Rented r = rentPickaxe(helper);

        helper.assertTrue(r.listing().isRented(), "listing should be rented");
        helper.assertTrue(count(r.renter(), Items.EMERALD) == 0, "renter still has the emeralds");
        helper.assertTrue(count(r.renter(), Items.DIAMOND_PICKAXE) == 1, "renter didn't get the pickaxe");

        ItemStack rented = r.renter().getInventory().getItem(slotOf(r.renter(), Items.DIAMOND_PICKAXE));
        // The rented copy must carry the RENTAL_INFO component; the later return tests rely on
        // that mark to find copies.
        helper.assertTrue(rented.has(RentalCases.RENTAL_INFO.get()), "rented pickaxe isn't marked as a rental");

        // Payment is held in the shop's earnings list, not put in the owner's inventory; here it
        // must be a single stack of 5 emeralds.
        List<ItemStack> earnings = RentalData.get(helper.getLevel().getServer()).shop(r.owner().getUUID()).earnings;
        helper.assertTrue(earnings.size() == 1 && earnings.get(0).is(Items.EMERALD) && earnings.get(0).getCount() == 5,
                "owner should have 5 emeralds waiting, has " + earnings);

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void cantRentWithoutPaying(GameTestHelper helper) {
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        ServerPlayer renter = helper.makeMockServerPlayerInLevel();
        // No case block is placed in this test; the menu only carries the position.
        BlockPos kiosk = helper.absolutePos(KIOSK);
        RentalMenu ownerMenu = new RentalMenu(1, owner.getInventory(), owner.getUUID(), true, kiosk);

        RentalService.list(owner, ownerMenu, new ItemStack(Items.ELYTRA), new ItemStack(Items.DIAMOND, 3), RentalMenu.MINUTE);

        List<Listing> listings = RentalData.get(helper.getLevel().getServer()).shop(owner.getUUID()).listings;
        Listing listing = listings.get(0);

        // Two diamonds against a price of three, so the rent must be refused whole: listing
        // untouched, diamonds kept, no elytra handed over.
        renter.getInventory().add(new ItemStack(Items.DIAMOND, 2));
        RentalService.rent(renter, new RentalMenu(2, renter.getInventory(), owner.getUUID(), false, kiosk), listing.id);

        helper.assertFalse(listing.isRented(), "rented with only 2 of 3 diamonds");
        helper.assertTrue(count(renter, Items.DIAMOND) == 2, "diamonds were taken anyway");
        helper.assertTrue(count(renter, Items.ELYTRA) == 0, "got the elytra without paying");

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void rentedItemsCantBeRelistedOrRemoved(GameTestHelper helper) {
        Rented r = rentPickaxe(helper);
        BlockPos kiosk = helper.absolutePos(KIOSK);

        // The renter tries to list their copy.
        ItemStack copy = r.renter().getInventory().getItem(slotOf(r.renter(), Items.DIAMOND_PICKAXE));
        // The renter opens an owner-side menu for their own shop, keyed by their UUID, to try to
        // list the rented copy.
        RentalMenu renterMenu = new RentalMenu(3, r.renter().getInventory(), r.renter().getUUID(), true, kiosk);
        RentalService.list(r.renter(), renterMenu, copy, new ItemStack(Items.DIRT), RentalMenu.MINUTE);
        helper.assertTrue(RentalData.get(helper.getLevel().getServer()).shop(r.renter().getUUID()).listings.isEmpty(),
                "renter re-listed a rented item");

        // And the owner can't pull the listing out from under them.
        RentalMenu ownerMenu = new RentalMenu(4, r.owner().getInventory(), r.owner().getUUID(), true, kiosk);
        // Cancel is attempted while the listing is rented; it must leave the listing rented and
        // give the owner no pickaxe.
        RentalService.cancel(r.owner(), ownerMenu, r.listing().id);
        helper.assertTrue(r.listing().isRented(), "owner pulled a listing that's rented out");
        helper.assertTrue(count(r.owner(), Items.DIAMOND_PICKAXE) == 0, "owner got a second pickaxe while it's rented");

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void expiryReturnsFromInventory(GameTestHelper helper) {
        Rented r = rentPickaxe(helper);

        // With the expiry time passed, check must take the copy from the renter and leave the
        // listing free with its item still stored.
        RentalReturns.check(helper.getLevel().getServer(), System.currentTimeMillis() + LATER);

        helper.assertFalse(r.listing().isRented(), "listing is still rented after it ran out");
        helper.assertTrue(count(r.renter(), Items.DIAMOND_PICKAXE) == 0, "renter kept the pickaxe");
        helper.assertTrue(r.listing().item.is(Items.DIAMOND_PICKAXE), "shop lost the pickaxe");

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void expiryReturnsFromEnderChestAndShulker(GameTestHelper helper) {
        Rented r = rentPickaxe(helper);
        ServerPlayer renter = r.renter();

        int slot = slotOf(renter, Items.DIAMOND_PICKAXE);
        // The renter's copy is moved out of the inventory so that only the ender chest and shulker
        // copies remain.
        ItemStack copy = renter.getInventory().removeItemNoUpdate(slot);

        ItemStack shulker = new ItemStack(Items.SHULKER_BOX);
        // The shulker gets a duplicate of the copy plus 10 cobblestone, so check must reach into
        // the CONTAINER component and remove only the rental.
        shulker.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(
                List.of(copy.copy(), new ItemStack(Items.COBBLESTONE, 10))));
        renter.getInventory().add(shulker);
        renter.getEnderChestInventory().setItem(0, copy);

        RentalReturns.check(helper.getLevel().getServer(), System.currentTimeMillis() + LATER);

        helper.assertTrue(renter.getEnderChestInventory().getItem(0).isEmpty(), "rental survived in the ender chest");

        int shulkerSlot = slotOf(renter, Items.SHULKER_BOX);
        ItemContainerContents contents =
                renter.getInventory().getItem(shulkerSlot).get(DataComponents.CONTAINER);
        // The assertion throws when contents is null, so the next line runs only with non-null
        // contents.
        helper.assertTrue(contents != null && contents.nonEmptyStream().noneMatch(s -> s.is(Items.DIAMOND_PICKAXE)),
                "rental survived inside the shulker box");
        helper.assertTrue(contents.nonEmptyStream().anyMatch(s -> s.is(Items.COBBLESTONE)),
                "the rest of the shulker box was wiped too");

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void expiredCopyRemovedWhenChestOpened(GameTestHelper helper) {
        Rented r = rentPickaxe(helper);
        ServerPlayer renter = r.renter();

        ItemStack copy = renter.getInventory().removeItemNoUpdate(slotOf(renter, Items.DIAMOND_PICKAXE));

        // Two blocks east of KIOSK; helper.setBlock and helper.getBlockEntity both take relative
        // positions.
        BlockPos chestPos = new BlockPos(3, 1, 1);
        helper.setBlock(chestPos, Blocks.CHEST);
        ChestBlockEntity chest = (ChestBlockEntity) helper.getBlockEntity(chestPos);
        chest.setItem(0, copy);
        chest.setItem(1, new ItemStack(Items.BREAD, 4));

        RentalReturns.check(helper.getLevel().getServer(), System.currentTimeMillis() + LATER);
        // check alone must not touch a placed chest; the copy is expected to stay in slot 0 until
        // a player opens the chest.
        helper.assertFalse(chest.getItem(0).isEmpty(), "chest was cleaned before anyone opened it (fine, but unexpected)");

        // Opening the chest menu is what triggers removal of the expired copy from slot 0, while
        // the bread in slot 1 must stay.
        renter.openMenu(chest);

        helper.assertTrue(chest.getItem(0).isEmpty(), "rental survived in the chest after it was opened");
        helper.assertTrue(chest.getItem(1).is(Items.BREAD), "other chest items were removed");

        helper.succeed();
    }

    /**
     * Removal of the dropped item happens over later ticks, so the test polls instead of asserting
     * once and fails after 100 ticks.
     */
    @GameTest(template = EMPTY, timeoutTicks = 100)
    public static void expiredCopyOnGroundDisappears(GameTestHelper helper) {
        Rented r = rentPickaxe(helper);
        ServerPlayer renter = r.renter();

        ItemStack copy = renter.getInventory().removeItemNoUpdate(slotOf(renter, Items.DIAMOND_PICKAXE));

        // check runs before the copy is on the ground, so it cannot remove it directly; removal
        // has to come from the item entity being handled afterwards.
        RentalReturns.check(helper.getLevel().getServer(), System.currentTimeMillis() + LATER);

        // A stone item entity is spawned and its stack then swapped for the rental copy.
        ItemEntity dropped = helper.spawnItem(Items.STONE, 2, 2, 2);
        dropped.setItem(copy);

        helper.succeedWhen(() -> helper.assertTrue(dropped.isRemoved(), "dropped rental is still on the ground"));
    }

    /**
     * Builds the two-block case by hand: the default state at KIOSK and an UPPER-half state above
     * it. The cast fails the test with a ClassCastException if the lower half has no
     * RentalBoardBlockEntity.
     */
    private static BlockPos placeCase(GameTestHelper helper, ServerPlayer owner) {
        BlockState lower = RentalCases.RENTAL_BOARD.get().defaultBlockState();
        helper.setBlock(KIOSK, lower);
        helper.setBlock(KIOSK.above(), lower.setValue(RentalBoardBlock.HALF, DoubleBlockHalf.UPPER));
        BlockPos kiosk = helper.absolutePos(KIOSK);
        ((RentalBoardBlockEntity) helper.getLevel().getBlockEntity(kiosk)).setOwner(owner.getUUID());
        return kiosk;
    }

    @GameTest(template = EMPTY)
    public static void placingFromItemBuildsBothHalves(GameTestHelper helper) {
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();

        owner.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(RentalCases.RENTAL_BOARD_ITEM.get()));

        // The case is placed by using the item on the top face of a stone block under KIOSK, so
        // the lower half lands at KIOSK and the upper half at KIOSK.above().
        BlockPos ground = helper.absolutePos(KIOSK.below());
        helper.getLevel().setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        // The hit point is the centre of the stone's top face, with the UP face, matching a player
        // clicking the top of the block.
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(ground).add(0, 0.5, 0), Direction.UP, ground, false);

        owner.getMainHandItem().useOn(new UseOnContext(
                owner, InteractionHand.MAIN_HAND, hit));

        helper.assertBlockPresent(RentalCases.RENTAL_BOARD.get(), KIOSK);
        helper.assertBlockPresent(RentalCases.RENTAL_BOARD.get(), KIOSK.above());
        helper.assertBlockProperty(KIOSK.above(), RentalBoardBlock.HALF, DoubleBlockHalf.UPPER);

        helper.succeed();
    }

    private static ItemStack craftCase(GameTestHelper helper, Item slab, Item planks) {
        // Row-major 3x3 grid: gold, red wool, gold on top; planks, chest, planks in the middle;
        // three slabs on the bottom.
        List<ItemStack> grid = List.of(
                new ItemStack(Items.GOLD_INGOT),
                new ItemStack(Items.RED_WOOL),
                new ItemStack(Items.GOLD_INGOT),
                new ItemStack(planks),
                new ItemStack(Items.CHEST),
                new ItemStack(planks),
                new ItemStack(slab),
                new ItemStack(slab),
                new ItemStack(slab));
        CraftingInput input = CraftingInput.of(3, 3, grid);
        // Returns ItemStack.EMPTY when no crafting recipe matches, which the negative case below
        // depends on.
        return helper.getLevel().getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, helper.getLevel())
                .map(h -> h.value().assemble(input, helper.getLevel().registryAccess()))
                .orElse(ItemStack.EMPTY);
    }

    @GameTest(template = EMPTY)
    public static void caseRecipeTakesAnySlabAndPlanks(GameTestHelper helper) {
        // Stone and wood slabs paired with overworld and nether planks, to show any slab and any
        // planks match.
        Item[][] combos = {
                {Items.POLISHED_BLACKSTONE_SLAB, Items.DARK_OAK_PLANKS},
                {Items.COBBLESTONE_SLAB, Items.OAK_PLANKS},
                {Items.ANDESITE_SLAB, Items.CHERRY_PLANKS},
                {Items.SPRUCE_SLAB, Items.CRIMSON_PLANKS},
        };
        for (Item[] combo : combos) {
            ItemStack result = craftCase(helper, combo[0], combo[1]);
            helper.assertTrue(result.is(RentalCases.RENTAL_BOARD_ITEM.get()),
                    combo[0] + " + " + combo[1] + " should make a Rental Case, made " + result);
        }

        // Full blocks don't count as slabs.
        helper.assertTrue(craftCase(helper, Items.COBBLESTONE, Items.OAK_PLANKS).isEmpty(),
                "full blocks shouldn't count as slabs");

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void caseRemembersItsMaterials(GameTestHelper helper) {
        ItemStack crafted = craftCase(helper, Items.COBBLESTONE_SLAB, Items.OAK_PLANKS);
        CaseMaterials materials = crafted.get(RentalCases.CASE_MATERIALS.get());
        // The crafted item must record the exact planks and slab blocks used, in the
        // CASE_MATERIALS component.
        helper.assertTrue(materials != null && materials.planksBlock() == Blocks.OAK_PLANKS
                && materials.baseBlock() == Blocks.COBBLESTONE_SLAB, "crafted case should remember oak and cobblestone, has " + materials);

        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        owner.setItemInHand(InteractionHand.MAIN_HAND, crafted);
        BlockPos ground = helper.absolutePos(KIOSK.below());
        helper.getLevel().setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(ground).add(0, 0.5, 0), Direction.UP, ground, false);
        owner.getMainHandItem().useOn(new UseOnContext(
                owner, InteractionHand.MAIN_HAND, hit));

        // Placing the crafted case must copy the item's materials into the block entity at the
        // lower half.
        RentalBoardBlockEntity board = (RentalBoardBlockEntity) helper.getLevel().getBlockEntity(helper.absolutePos(KIOSK));
        helper.assertTrue(materials.equals(board.materials()), "placed case lost its materials: " + board.materials());

        // And breaking it drops a case with the same materials.
        helper.getLevel().destroyBlock(helper.absolutePos(KIOSK), true);
        ItemEntity drop = helper.getEntities(EntityType.ITEM).stream()
                .filter(e -> e.getItem().is(RentalCases.RENTAL_BOARD_ITEM.get())).findFirst().orElse(null);
        helper.assertTrue(drop != null && materials.equals(drop.getItem().get(RentalCases.CASE_MATERIALS.get())),
                "broken case should drop with its materials");

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void pricesMustBeACurrency(GameTestHelper helper) {
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        // The menu points at KIOSK, but no case block is placed; only the price check is
        // exercised.
        RentalMenu menu = new RentalMenu(1, owner.getInventory(), owner.getUUID(), true, helper.absolutePos(KIOSK));

        // Dirt isn't a currency, so this shouldn't list.
        RentalService.list(owner, menu, new ItemStack(Items.DIAMOND_AXE), new ItemStack(Items.DIRT, 3), RentalMenu.MINUTE);
        // The same list reference is checked again after the second list call, so its size must
        // grow in place.
        List<Listing> listings = RentalData.get(helper.getLevel().getServer()).shop(owner.getUUID()).listings;
        helper.assertTrue(listings.isEmpty(), "listed with dirt as the price");

        // The currency list has the ingots but not dirt.
        helper.assertTrue(RentalMenu.currencies().contains(Items.NETHERITE_INGOT)
                && !RentalMenu.currencies().contains(Items.DIRT),
                "currency list should be the ores and ingots, is " + RentalMenu.currencies());

        // Gold ingots are in the currency list, so the same axe now lists and the list grows to 1.
        RentalService.list(owner, menu, new ItemStack(Items.DIAMOND_AXE), new ItemStack(Items.GOLD_INGOT, 3), RentalMenu.MINUTE);
        helper.assertTrue(listings.size() == 1, "gold ingots should be accepted");

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void caseDisplayFollowsListings(GameTestHelper helper) {
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        ServerPlayer renter = helper.makeMockServerPlayerInLevel();
        BlockPos kiosk = placeCase(helper, owner);
        RentalBoardBlockEntity board = (RentalBoardBlockEntity) helper.getLevel().getBlockEntity(kiosk);
        // The block entity's display starts empty and then mirrors free listings in listing order.
        helper.assertTrue(board.display().isEmpty(), "a new case should be empty");

        RentalMenu ownerMenu = new RentalMenu(1, owner.getInventory(), owner.getUUID(), true, kiosk);
        // Two listings priced at 1 emerald each; the renter gets exactly one emerald, enough for
        // the sword only.
        RentalService.list(owner, ownerMenu, new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.EMERALD), RentalMenu.MINUTE);
        RentalService.list(owner, ownerMenu, new ItemStack(Items.ELYTRA), new ItemStack(Items.EMERALD), RentalMenu.MINUTE);
        helper.assertTrue(board.display().size() == 2
                        && board.display().get(0).is(Items.DIAMOND_SWORD)
                        && board.display().get(1).is(Items.ELYTRA),
                "case should show both listings, shows " + board.display());

        // Index 0 is the sword because it was listed first.
        Listing sword = RentalData.get(helper.getLevel().getServer()).shop(owner.getUUID()).listings.get(0);
        renter.getInventory().add(new ItemStack(Items.EMERALD));
        RentalService.rent(renter, new RentalMenu(2, renter.getInventory(), owner.getUUID(), false, kiosk), sword.id);
        // A rented listing leaves the display. Once it is returned below, it is shown again.
        helper.assertTrue(board.display().size() == 1 && board.display().get(0).is(Items.ELYTRA),
                "rented sword should leave the case, shows " + board.display());

        // After return the sword is shown again; only the count of 2 is checked, not the order.
        RentalReturns.check(helper.getLevel().getServer(), System.currentTimeMillis() + LATER);
        helper.assertTrue(board.display().size() == 2,
                "returned sword should be back in the case, shows " + board.display());

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void caseIsTwoBlocksAndBreaksTogether(GameTestHelper helper) {
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        ServerPlayer stranger = helper.makeMockServerPlayerInLevel();
        BlockPos kiosk = placeCase(helper, owner);
        BlockPos top = kiosk.above();

        // Only the lower half holds state; ownership checks for the top half must work without a
        // block entity there.
        helper.assertTrue(helper.getLevel().getBlockEntity(top) == null,
                "the top half shouldn't have its own block entity");

        // Only the owner can mine the top half, just like the bottom.
        BlockState topState = helper.getLevel().getBlockState(top);
        // A destroy progress of 0 means the player can't even start mining; the owner must get a
        // positive value.
        helper.assertTrue(topState.getDestroyProgress(stranger, helper.getLevel(), top) == 0,
                "a stranger can mine the top half");
        helper.assertTrue(topState.getDestroyProgress(owner, helper.getLevel(), top) > 0,
                "the owner can't mine the top half");

        // Removing the top half takes the bottom with it and drops one case.
        helper.getLevel().setBlockAndUpdate(top, Blocks.AIR.defaultBlockState());
        helper.assertBlockNotPresent(RentalCases.RENTAL_BOARD.get(), KIOSK);
        // Exactly one case item within 3 blocks of KIOSK, so the two halves don't drop two cases.
        helper.assertItemEntityCountIs(RentalCases.RENTAL_BOARD_ITEM.get(), KIOSK, 3, 1);

        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void breakingBottomDropsOneCase(GameTestHelper helper) {
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        BlockPos kiosk = placeCase(helper, owner);
        // Destroying the lower half must clear both halves and, again, drop one case in total.
        helper.getLevel().destroyBlock(kiosk, true);
        helper.assertBlockNotPresent(RentalCases.RENTAL_BOARD.get(), KIOSK);
        helper.assertBlockNotPresent(RentalCases.RENTAL_BOARD.get(), KIOSK.above());
        helper.assertItemEntityCountIs(RentalCases.RENTAL_BOARD_ITEM.get(), KIOSK, 3, 1);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void onlyOwnerCanBreakKiosk(GameTestHelper helper) {
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        ServerPlayer stranger = helper.makeMockServerPlayerInLevel();

        // Only a single lower-half block is placed, with no upper half; the ownership check is on
        // its state alone.
        helper.setBlock(KIOSK, RentalCases.RENTAL_BOARD.get());
        BlockPos kiosk = helper.absolutePos(KIOSK);
        ((RentalBoardBlockEntity) helper.getLevel().getBlockEntity(kiosk)).setOwner(owner.getUUID());

        BlockBehaviour.BlockStateBase state =
                helper.getLevel().getBlockState(kiosk);

        // The stranger can't even start breaking it. The owner can.
        helper.assertTrue(state.getDestroyProgress(stranger, helper.getLevel(), kiosk) == 0,
                "a stranger can mine the kiosk");
        helper.assertTrue(state.getDestroyProgress(owner, helper.getLevel(), kiosk) > 0,
                "the owner can't mine their own kiosk");

        helper.succeed();
    }
}
