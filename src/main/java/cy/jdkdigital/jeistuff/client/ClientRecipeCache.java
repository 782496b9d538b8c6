/*
 * Holds, on the client, the recipes last sent by the server, split into one snapshot per recipe
 * kind. accept gathers the recipes of each packet in order, and only when the last packet of a
 * list arrives does build sort them by recipe class into immutable copies and publish them. Until
 * then the getters keep returning the previous snapshot. clear resets everything to empty and
 * drops any partly received list.
 */
package cy.jdkdigital.jeistuff.client;

import cy.jdkdigital.jeistuff.network.JeiStuffRecipesPayload;
import cy.jdkdigital.jeistuff.recipe.FireworkRecipe;
import cy.jdkdigital.jeistuff.recipe.FluidInteractionRecipe;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;
import cy.jdkdigital.jeistuff.recipe.OreRecipe;
import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ClientRecipeCache {
    /**
     * Loot is grouped by category id. Each field is replaced whole with an immutable collection,
     * never changed in place, and volatile makes a new snapshot visible to other threads.
     */
    private static volatile Map<Identifier, List<RecipeHolder<LootRecipe>>> loot = Map.of();
    private static volatile List<RecipeHolder<VillagerTradeRecipe>> trades = List.of();
    private static volatile List<RecipeHolder<OreRecipe>> ores = List.of();
    private static volatile List<RecipeHolder<FluidInteractionRecipe>> fluidInteractions = List.of();
    private static volatile List<RecipeHolder<FireworkRecipe>> fireworks = List.of();

    // Recipes from the packets of the current list received so far
    private static final List<RecipeHolder<?>> arriving = new ArrayList<>();

    /**
     * Collects the packets of one list and rebuilds the cache once the last one has arrived.
     */
    public static void accept(JeiStuffRecipesPayload payload) {
        // The first packet discards anything left from a list that was cut off part-way.
        if (payload.first()) {
            arriving.clear();
        }
        // Packets are taken in arrival order; only their first and last flags are used here.
        arriving.addAll(payload.recipes());

        if (!payload.last()) {
            return;
        }
        // Because build copies everything it keeps, arriving can be cleared right after it.
        build(arriving);
        arriving.clear();
    }

    private static void build(List<RecipeHolder<?>> received) {
        Map<Identifier, List<RecipeHolder<LootRecipe>>> byCategory = new HashMap<>();
        List<RecipeHolder<VillagerTradeRecipe>> tradeRecipes = new ArrayList<>();
        List<RecipeHolder<OreRecipe>> oreRecipes = new ArrayList<>();
        List<RecipeHolder<FluidInteractionRecipe>> fluidRecipes = new ArrayList<>();
        List<RecipeHolder<FireworkRecipe>> fireworkRecipes = new ArrayList<>();
        // Recipes of any other class are dropped.
        for (RecipeHolder<?> holder : received) {
            if (holder.value() instanceof LootRecipe loot) {
                // The unchecked cast matches the instanceof check just made on the holder's value.
                byCategory.computeIfAbsent(loot.category, key -> new ArrayList<>()).add((RecipeHolder<LootRecipe>) holder);
            } else if (holder.value() instanceof VillagerTradeRecipe) {
                tradeRecipes.add((RecipeHolder<VillagerTradeRecipe>) holder);
            } else if (holder.value() instanceof OreRecipe) {
                oreRecipes.add((RecipeHolder<OreRecipe>) holder);
            } else if (holder.value() instanceof FluidInteractionRecipe) {
                fluidRecipes.add((RecipeHolder<FluidInteractionRecipe>) holder);
            } else if (holder.value() instanceof FireworkRecipe) {
                fireworkRecipes.add((RecipeHolder<FireworkRecipe>) holder);
            }
        }
        // The fields are assigned one after another, so a reader in between can see new loot
        // alongside old trades.
        loot = Map.copyOf(byCategory);
        trades = List.copyOf(tradeRecipes);
        ores = List.copyOf(oreRecipes);
        fluidInteractions = List.copyOf(fluidRecipes);
        fireworks = List.copyOf(fireworkRecipes);
    }

    public static void clear() {
        loot = Map.of();
        trades = List.of();
        ores = List.of();
        fluidInteractions = List.of();
        fireworks = List.of();
        // Also drops a partly received list, so packets from the old server are never mixed with a
        // new one.
        arriving.clear();
    }

    public static List<RecipeHolder<OreRecipe>> getOreRecipes() {
        return ores;
    }

    public static List<RecipeHolder<LootRecipe>> getLootRecipes(Identifier category) {
        // An unknown category gives an empty list rather than null.
        return loot.getOrDefault(category, List.of());
    }

    public static List<RecipeHolder<VillagerTradeRecipe>> getTradeRecipes() {
        return trades;
    }

    public static List<RecipeHolder<FluidInteractionRecipe>> getFluidInteractionRecipes() {
        return fluidInteractions;
    }

    public static List<FireworkRecipe> getFireworkRecipes() {
        // Unwraps the holders into a new list of recipe values on every call.
        return fireworks.stream().map(RecipeHolder::value).toList();
    }
}
