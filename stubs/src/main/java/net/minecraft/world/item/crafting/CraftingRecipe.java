// Stand-in for Minecraft's CraftingRecipe.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    default RecipeType<?> getType() { return RecipeType.CRAFTING; }
}
