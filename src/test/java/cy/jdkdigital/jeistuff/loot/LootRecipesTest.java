/*
 * Checks the loot recipes built from a test datapack. One server is started on stubs/datapack
 * before all tests, and every loot recipe of its overworld is collected into a shared list. Each
 * test looks up a recipe by its table path and a drop by its item path, then compares category,
 * chance, expected count, requirement, pool or modifier. find gives null when no recipe matches,
 * which is how the tests show that a table was left out.
 */
package cy.jdkdigital.jeistuff.loot;

import static cy.jdkdigital.jeistuff.loot.LootCategories.*;
import static org.junit.jupiter.api.Assertions.*;

import cy.jdkdigital.jeistuff.recipe.*;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeHolder;
import org.junit.jupiter.api.*;

class LootRecipesTest {
    /**
     * Filled once in start and read by every test.
     */
    static List<RecipeHolder<LootRecipe>> recipes;

    @BeforeAll
    static void start() {
        recipes = LootRecipes.getAllLootRecipes(host.Start.startServer(Path.of("stubs/datapack")).overworld());
    }

    static LootRecipe find(String source) {
        // Compares the id path with "minecraft/" plus the table path, so "zombie" finds the recipe
        // whose id path is minecraft/zombie; null when none matches.
        return recipes.stream().filter(r -> r.id().identifier().getPath().equals("minecraft/" + source)).map(RecipeHolder::value).findFirst().orElse(null);
    }

    static LootRecipe recipe(String source, Entry category) {
        var recipe = find(source);
        // A missing recipe also fails here, because recipe is null and reading its category
        // throws.
        assertEquals(category.id(), recipe.category);
        return recipe;
    }

    static LootDrop drop(LootRecipe recipe, String item) {
        // Only the item's registry path is compared, so its namespace is ignored; throws when the
        // recipe has no such drop.
        return recipe.drops.stream().filter(d -> BuiltInRegistries.ITEM.getKey(d.stack().getItem()).getPath().equals(item)).findFirst().orElseThrow();
    }

    @Test
    void mobLootLeavesOutBlacklist() {
        var zombie = recipe("zombie", MOB_LOOT);
        // A count of 0 to 2 drops nothing one time in three
        var flesh = drop(zombie, "rotten_flesh");
        // The mean count is (0 + 1 + 2) / 3 = 1, checked on the next line.
        assertEquals(2F / 3, flesh.chance(), 1e-6);
        assertEquals(1F, flesh.expectedCount(), 1e-6);
        var iron = drop(zombie, "iron_ingot");
        assertEquals(0.025F / 3, iron.chance(), 1e-6);
        assertEquals("Killed by a player", iron.requirement().orElseThrow().getString());
        assertFalse(iron.certain());
        assertNull(find("giant"));
    }

    @Test
    void chestLootLeavesOutParts() {
        var chest = recipe("chests/simple_dungeon", CHEST_LOOT);
        // The expected diamond chance works out to 1 - 0.9025 = 0.0975.
        assertEquals(1 - 0.95F * 0.95F, drop(chest, "diamond").chance(), 1e-6);
        assertEquals(0.875F, drop(chest, "bone").chance(), 1e-6);
        assertEquals(6.75F, drop(chest, "bone").expectedCount(), 1e-5);
        // The shown stack count is 8 even though the expected count is 6.75.
        assertEquals(8, drop(chest, "bone").stack().getCount());
        assertNull(find("chests/simple_dungeon_rare"));
    }

    @Test
    void barteringBookDrawsFromPool() {
        var book = drop(recipe("gameplay/piglin_bartering", BARTERING), "enchanted_book");
        assertEquals(Identifier.parse("on_random_loot"), book.pool().orElseThrow());
        // 5 / 75 is about 0.0667.
        assertEquals(5 / 75F, book.chance(), 1e-6);
    }

    @Test
    void gifts() {
        assertEquals(0.5F, drop(recipe("gameplay/hero_of_the_village/farmer_gift", GIFTS), "bread").chance());
        assertEquals(2 / 32F, drop(recipe("gameplay/cat_morning_gift", GIFTS), "phantom_membrane").chance(), 1e-6);
    }

    @Test
    void plantsAtFullAgeWithTools() {
        assertEquals(0.02F, drop(recipe("blocks/potatoes", PLANT_DROPS), "poisonous_potato").chance(), 1e-6);
        var tall = recipe("blocks/tall_grass", PLANT_DROPS);
        assertEquals("Shears", drop(tall, "short_grass").requirement().orElseThrow().getString());
        assertTrue(drop(tall, "wheat_seeds").requirement().isEmpty());
        // The short_grass table gives a recipe with exactly one drop.
        assertEquals(1, recipe("blocks/short_grass", PLANT_DROPS).drops.size());
    }

    @Test
    void fishingLeavesOutParts() {
        assertEquals(0.6F, drop(recipe("gameplay/fishing", FISHING), "cod").chance(), 1e-6);
        assertNull(find("gameplay/fishing/fish"));
    }

    @Test
    void modifierAddsInjectedTableUnderItsConditions() {
        var emerald = drop(recipe("zombie", MOB_LOOT), "emerald");
        assertEquals(Identifier.parse("examplepack:zombie_bonus"), emerald.modifier().orElseThrow());
        assertEquals(0.5F, emerald.chance(), 1e-6);
        assertEquals("Killed by a player", emerald.requirement().orElseThrow().getString());
        // Across all recipes only one drop carries a modifier, so the injected table is added
        // once.
        assertEquals(1, recipes.stream().flatMap(r -> r.value().drops.stream()).filter(d -> d.modifier().isPresent()).count());
    }
}
