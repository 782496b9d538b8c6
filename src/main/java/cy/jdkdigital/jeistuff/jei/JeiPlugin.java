/*
 * Registers this mod's content with JEI: a gold ingot as catalyst for bartering loot, one category
 * per loot and trade entry plus firework, ore and fluid-interaction categories, and their recipes
 * from ClientRecipeCache. Loot and trade recipes reach their category through recipeType(entry),
 * built from the entry id, so both sides must use the same entry.
 */
package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;
import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;
import cy.jdkdigital.jeistuff.trade.TradeCategories;

import java.util.List;

import javax.annotation.Nonnull;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin
{
    /**
     * JEI tells plugins apart by this id, so it must stay unique and stable.
     */
    private static final Identifier pluginId = Identifier.fromNamespaceAndPath("jeistuff", "jeistuff");

    @Nonnull
    @Override
    public Identifier getPluginUid() {
        return pluginId;
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Looking up uses of a gold ingot then lists the bartering loot category.
        registration.addRecipeCatalyst(new ItemStack(Items.GOLD_INGOT), LootCategory.recipeType(LootCategories.BARTERING));
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IJeiHelpers jeiHelpers = registration.getJeiHelpers();
        IGuiHelper guiHelper = jeiHelpers.getGuiHelper();

        // One category per entry; each LootCategory sizes its grid from the entry's columns and
        // rows.
        for (LootCategories.Entry entry : LootCategories.ALL) {
            registration.addRecipeCategories(new LootCategory(jeiHelpers, entry));
        }
        for (TradeCategories.Entry entry : TradeCategories.ALL) {
            registration.addRecipeCategories(new TradeCategory(jeiHelpers, entry));
        }
        registration.addRecipeCategories(new FireworkCategory(guiHelper));
        registration.addRecipeCategories(new OreCategory(jeiHelpers));
        registration.addRecipeCategories(new FluidInteractionCategory(jeiHelpers));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        for (LootCategories.Entry entry : LootCategories.ALL) {
            List<RecipeHolder<LootRecipe>> recipes = ClientRecipeCache.getLootRecipes(entry.id());
            // Entries with no cached loot get no recipes, though their category was still
            // registered above.
            if (!recipes.isEmpty()) {
                registration.addRecipes(LootCategory.recipeType(entry), recipes);
            }
        }
        // These three lists are added as they are, even when empty.
        registration.addRecipes(FireworkCategory.TYPE, ClientRecipeCache.getFireworkRecipes());
        registration.addRecipes(OreCategory.TYPE, ClientRecipeCache.getOreRecipes());
        registration.addRecipes(FluidInteractionCategory.TYPE, ClientRecipeCache.getFluidInteractionRecipes());
        for (TradeCategories.Entry entry : TradeCategories.ALL) {
            // Each trade category gets only the trades tagged with its id.
            List<RecipeHolder<VillagerTradeRecipe>> trades = ClientRecipeCache.getTradeRecipes().stream().filter(holder -> holder.value().category.equals(entry.id())).toList();
            // As with loot, a trade category with no matching trades gets no recipes.
            if (!trades.isEmpty()) {
                registration.addRecipes(TradeCategory.recipeType(entry), trades);
            }
        }
    }

}
