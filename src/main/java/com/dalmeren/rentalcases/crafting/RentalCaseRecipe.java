/*
 * A shaped crafting recipe that, besides the usual pattern match, stamps its crafted item with the
 * block ids of the first planks and first slab found in the grid. The nested serializer stores
 * only the pattern and the result: a map codec for recipe data and a stream codec for network
 * sync, both rebuilding the recipe through the constructor, so the group is always empty and the
 * category always MISC.
 */
package com.dalmeren.rentalcases.crafting;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.rental.CaseMaterials;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

public class RentalCaseRecipe extends ShapedRecipe {

    /**
     * Kept alongside the parent's copy so the serializer getters can read back exactly what the
     * constructor received.
     */
    private final ShapedRecipePattern shape;
    private final ItemStack output;

    public RentalCaseRecipe(ShapedRecipePattern pattern, ItemStack result) {
        super("", CraftingBookCategory.MISC, pattern, result);
        shape = pattern;
        output = result;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // The parent builds the result stack, so the component set below changes only this crafted
        // item.
        ItemStack result = super.assemble(input, registries);

        BlockItem planks = null;
        BlockItem slab = null;

        // Remember the first planks and first slab used, to store them as the case's materials
        for (ItemStack stack : input.items())
            if (stack.getItem() instanceof BlockItem blockItem) {
                // Checked in grid order, planks first: with oak planks, spruce planks and an oak
                // slab, planks ends up oak and slab oak, and the spruce planks are ignored.
                if (planks == null && stack.is(ItemTags.PLANKS))
                    planks = blockItem;
                else if (slab == null && stack.is(ItemTags.SLABS))
                    slab = blockItem;
            }

        // If the grid holds no planks or no slab, the result is returned without a materials
        // component.
        if (planks != null && slab != null) {
            CaseMaterials materials = new CaseMaterials(
                    BuiltInRegistries.BLOCK.getKey(planks.getBlock()),
                    BuiltInRegistries.BLOCK.getKey(slab.getBlock())
            );

            // Replaces any materials component the result already carries.
            result.set(RentalCases.CASE_MATERIALS.get(), materials);
        }

        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RentalCases.RENTAL_CASE_RECIPE.get();
    }

    public static class Serializer implements RecipeSerializer<RentalCaseRecipe> {

        /**
         * The pattern's fields sit at the top level of the recipe data, and the result item goes
         * under "result".
         */
        private static final MapCodec<RentalCaseRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder
                .group(
                        ShapedRecipePattern.MAP_CODEC.forGetter(recipe -> recipe.shape),
                        ItemStack.STRICT_CODEC.fieldOf("result").forGetter(recipe -> recipe.output)
                ).apply(builder, RentalCaseRecipe::new));

        /**
         * The buffer is written and read in a fixed order, pattern then result, which both sides
         * must share.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, RentalCaseRecipe> STREAM_CODEC = StreamCodec.composite(
                ShapedRecipePattern.STREAM_CODEC,
                recipe -> recipe.shape,
                ItemStack.STREAM_CODEC,
                recipe -> recipe.output,
                RentalCaseRecipe::new
        );

        @Override
        public MapCodec<RentalCaseRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, RentalCaseRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
