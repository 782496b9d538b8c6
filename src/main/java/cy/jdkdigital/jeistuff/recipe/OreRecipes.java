/*
 * Builds and caches one OreRecipe for each distinct set of ore items and biomes in each dimension,
 * using the worldgen analysis. getAllOreRecipes groups OreAnalyzer output under text keys, merges
 * each group's height bands into one per-height vein list, and takes the largest value over all
 * groups as a shared scale. It then finds drops by running each ore block's loot table with a
 * diamond pickaxe and gives every recipe a unique id. The list stays in a static field until
 * invalidate replaces it; an empty result is rebuilt on the next call.
 */
package cy.jdkdigital.jeistuff.recipe;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.loot.LootAnalyzer;
import cy.jdkdigital.jeistuff.loot.LootDrop;
import cy.jdkdigital.jeistuff.worldgen.OreAnalyzer;
import cy.jdkdigital.jeistuff.worldgen.OreAnalyzer.OreDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public final class OreRecipes {
    private OreRecipes() {}

    /**
     * Assigning a new list, rather than clearing the old one, leaves lists that were already
     * returned unchanged.
     */
    public static void invalidate() {
        cachedOreRecipes = new ArrayList<>();
    }

    /**
     * Empty means not built yet.
     */
    @SuppressWarnings("AssignmentOrReturnOfFieldWithMutableType")
    private static List<RecipeHolder<OreRecipe>> cachedOreRecipes = new ArrayList<>();

    /**
     * Returns the cached list itself, so all callers share one instance.
     */
    public static List<RecipeHolder<OreRecipe>> getAllOreRecipes(MinecraftServer server) {
        if (!cachedOreRecipes.isEmpty()) {
            return cachedOreRecipes;
        }

        // byOre holds a chart per dimension, ores and biomes; reachedByOre, keyed by dimension and
        // ores alone, collects every biome any chart of that ore reaches; oreOfChart links each
        // chart key to its ore key.
        Map<String, List<OreDistribution>> byOre = new LinkedHashMap<>();
        Map<String, Set<Identifier>> reachedByOre = new LinkedHashMap<>();
        Map<String, String> oreOfChart = new LinkedHashMap<>();

        for (OreDistribution distribution : OreAnalyzer.analyse(server)) {
            // Sorting makes a key independent of list order, such as "minecraft:overworld
            // minecraft:coal_ore,minecraft:deepslate_coal_ore".
            String ore = distribution.dimension() + " " + distribution.ores().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).sorted().collect(Collectors.joining(","));
            // Biomes are sorted the same way, so the same ores with a different biome set form a
            // separate chart.
            String key = ore + " " + distribution.biomes().stream().map(Identifier::toString).sorted().collect(Collectors.joining(","));

            byOre.computeIfAbsent(key, ignored -> new ArrayList<>()).add(distribution);
            oreOfChart.put(key, ore);
            reachedByOre.computeIfAbsent(ore, ignored -> new LinkedHashSet<>()).addAll(distribution.biomes());
        }

        Map<String, List<Float>> veinsByOre = new LinkedHashMap<>();
        Map<String, Integer> lowestByOre = new LinkedHashMap<>();

        byOre.forEach((key, bands) -> {
            OreDistribution first = bands.getFirst();

            int lowest = bands.stream().mapToInt(OreDistribution::lowestY).min().orElse(first.bottom());
            int highest = bands.stream().mapToInt(OreDistribution::highestY).max().orElse(first.bottom());

            List<Float> veins = new ArrayList<>(highest - lowest + 1);

            for (int y = lowest; y <= highest; y++) {
                float total = 0.0F;

                for (OreDistribution band : bands) {
                    // A band's chances start at its own bottom: with bottom -64, y = -60 reads
                    // index 4 and adds chances[4] * veinsPerChunk. Heights outside the band add
                    // nothing.
                    int index = y - band.bottom();

                    if (index >= 0 && index < band.chances().length) {
                        total += band.chances()[index] * band.veinsPerChunk();
                    }
                }

                veins.add(total);
            }

            veinsByOre.put(key, veins);
            lowestByOre.put(key, lowest);
        });

        // Stays 0 if there are no distributions.
        float scale = 0.0F;

        for (List<Float> veins : veinsByOre.values()) {
            for (float atY : veins) {
                scale = Math.max(scale, atY);
            }
        }

        List<RecipeHolder<OreRecipe>> recipeList = new ArrayList<>();
        Map<String, Integer> taken = new LinkedHashMap<>();
        // Caches loot results per block, so a block shared by several charts is analysed once.
        Map<Block, List<ItemStack>> mined = new HashMap<>();

        for (Map.Entry<String, List<Float>> entry : veinsByOre.entrySet()) {
            List<OreDistribution> bands = byOre.get(entry.getKey());
            OreDistribution first = bands.getFirst();

            Set<Identifier> reached = reachedByOre.get(oreOfChart.get(entry.getKey()));
            // Biomes that no chart of this ore reaches, in any biome set.
            List<Identifier> never = first.allBiomes().stream().filter(biome -> !reached.contains(biome)).toList();

            // When the ore spawns in at least 90% of the biomes, list the biomes it is absent from instead
            boolean ordinary = first.biomes().size() * 10 >= first.allBiomes().size() * 9;

            // With 50 of 55 biomes, 500 >= 495 makes it ordinary, so the never list is stored and
            // absent is true if that list is non-empty. With 40 of 55, 400 < 495, so the chart's
            // own biomes are stored with absent false. The vein size range spans every band in the
            // chart.
            recipeList.add(new RecipeHolder<>(
                    ResourceKey.create(Registries.RECIPE, oreRecipeId(first, taken)),
                    new OreRecipe(
                            first.dimension(),
                            first.ores(),
                            drops(server.overworld(), first.ores(), mined),
                            lowestByOre.get(entry.getKey()),
                            entry.getValue(),
                            bands.stream().mapToInt(OreDistribution::veinSize).min().orElse(0),
                            bands.stream().mapToInt(OreDistribution::veinSize).max().orElse(0),
                            ordinary ? never : first.biomes(),
                            ordinary && !never.isEmpty(),
                            scale
                    )
            ));
        }

        JeiStuff.LOGGER.info("JEIStuff built {} ore distribution recipes", recipeList.size());

        cachedOreRecipes = recipeList;
        return cachedOreRecipes;
    }

    /**
     * Merges the drops of every ore block, keeping only the first stack of each item, and returns
     * an unmodifiable copy.
     */
    private static List<ItemStack> drops(ServerLevel level, List<ItemStack> ores, Map<Block, List<ItemStack>> mined) {
        List<ItemStack> drops = new ArrayList<>();

        for (ItemStack ore : ores) {
            Block block = Block.byItem(ore.getItem());

            for (ItemStack drop : mined.computeIfAbsent(block, key -> mine(level, key))) {
                if (drops.stream().noneMatch(known -> known.is(drop.getItem()))) {
                    drops.add(drop);
                }
            }
        }

        return List.copyOf(drops);
    }

    /**
     * Runs the block's loot table for its default state with a diamond pickaxe, dropping any
     * result that is the block's own item and setting each count to 1. A block without a loot
     * table yields an empty list.
     */
    private static List<ItemStack> mine(ServerLevel level, Block block) {
        BlockState state = block.defaultBlockState();
        List<ItemStack> mined = new ArrayList<>();

        ResourceKey<LootTable> table = block.getLootTable().orElse(null);
        if (table == null) {
            return mined;
        }

        for (LootDrop drop : LootAnalyzer.analyse(level, table, LootAnalyzer.blockContext(level, state, new ItemStack(Items.DIAMOND_PICKAXE)))) {
            if (!drop.stack().is(block.asItem())) {
                mined.add(drop.stack().copyWithCount(1));
            }
        }

        return List.copyOf(mined);
    }

    /**
     * Overworld coal_ore gives "ore/overworld/coal_ore", then "ore/overworld/coal_ore_2" for the
     * next chart. Only the dimension's path is used, so dimensions whose paths match share one
     * counter.
     */
    private static Identifier oreRecipeId(OreDistribution distribution, Map<String, Integer> taken) {
        String base = "ore/" + distribution.dimension().getPath() + "/" + BuiltInRegistries.ITEM.getKey(distribution.ores().getFirst().getItem()).getPath();

        int seen = taken.merge(base, 1, Integer::sum);

        return Identifier.fromNamespaceAndPath("jeistuff", seen == 1 ? base : base + "_" + seen);
    }
}
