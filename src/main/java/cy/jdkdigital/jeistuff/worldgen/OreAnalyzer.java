package cy.jdkdigital.jeistuff.worldgen;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.placement.CountOnEveryLayerPlacement;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

/**
 * Reads the ore placed features of every loaded level and works out where each
 * ore sits vertically, from the feature config, the placements and the height
 * provider.
 */
public final class OreAnalyzer
{
    //Height providers we could not read, logged once per class
    private static final Set<String> UNKNOWN_PROVIDERS = ConcurrentHashMap.newKeySet();

    //Ore features with no height range in their placement, logged once per feature
    private static final Set<Identifier> UNPLACEABLE = ConcurrentHashMap.newKeySet();

    private OreAnalyzer()
    {
    }

    public static List<OreDistribution> analyse(MinecraftServer server)
    {
        List<OreDistribution> distributions = new ArrayList<>();
        // Only used for the timing in the log line.
        long started = System.currentTimeMillis();

        for (ServerLevel level : server.getAllLevels()) {
            WorldGenerationContext context = new WorldGenerationContext(level.getChunkSource().getGenerator(), level);
            Identifier dimension = level.dimension().identifier();
            Map<Holder<PlacedFeature>, List<Identifier>> placed = placedFeatures(level);
            //Every biome the level decorates with
            List<Identifier> levelBiomes = placed.values().stream().flatMap(Collection::stream).distinct().toList();

            for (Map.Entry<Holder<PlacedFeature>, List<Identifier>> entry : placed.entrySet()) {
                // One distribution per placed feature per level, so a feature used in two levels
                // appears twice.
                OreDistribution distribution = read(entry.getKey(), dimension, context, level.getMinY(), level.getHeight(), entry.getValue(), levelBiomes);
                if (distribution != null) {
                    distributions.add(distribution);
                }
            }
        }

        JeiStuff.LOGGER.info("JEIStuff found {} ore distributions in {}ms", distributions.size(), System.currentTimeMillis() - started);
        return distributions;
    }

    /**
     * Ores are placed per biome, so each possible biome of the level is asked
     * for the features it carries. Each placed feature is mapped to the biomes
     * that carry it.
     */
    private static Map<Holder<PlacedFeature>, List<Identifier>> placedFeatures(ServerLevel level)
    {
        Map<Holder<PlacedFeature>, List<Identifier>> features = new LinkedHashMap<>();
        for (Holder<Biome> biomeHolder : level.getChunkSource().getGenerator().getBiomeSource().possibleBiomes()) {
            // Biomes without a registry key cannot be named and are skipped.
            Identifier biome = biomeHolder.unwrapKey().map(ResourceKey::identifier).orElse(null);
            if (biome == null) {
                continue;
            }
            // A set, so a feature listed in several steps of one biome adds that biome only once.
            Set<Holder<PlacedFeature>> placed = new LinkedHashSet<>();
            for (HolderSet<PlacedFeature> step : biomeHolder.value().getGenerationSettings().features()) {
                step.forEach(placed::add);
            }
            for (Holder<PlacedFeature> feature : placed) {
                features.computeIfAbsent(feature, k -> new ArrayList<>()).add(biome);
            }
        }
        return features;
    }

    private static OreDistribution read(Holder<PlacedFeature> holder, Identifier dimension, WorldGenerationContext context, int minY, int height, List<Identifier> biomes, List<Identifier> levelBiomes)
    {
        PlacedFeature placed = holder.value();
        ConfiguredFeature<?, ?> feature = placed.feature().value();
        if (!(feature.config() instanceof OreConfiguration ore)) {
            return null;
        }

        //Placement modifiers can sit anywhere in the chain, so check each one
        float veinsPerChunk = 1;
        HeightProvider heightProvider = null;
        for (PlacementModifier modifier : placed.placement()) {
            if (modifier instanceof CountPlacement c) {
                veinsPerChunk *= expected(c.count);
            }
            else if (modifier instanceof CountOnEveryLayerPlacement l) {
                veinsPerChunk *= expected(l.count);
            }
            else if (modifier instanceof RarityFilter r) {
                veinsPerChunk /= r.chance;
            }
            else if (modifier instanceof HeightRangePlacement h) {
                heightProvider = h.height;
            }
        }

        // Features that never place a vein, or place empty veins, have nothing to show.
        if (veinsPerChunk <= 0 || ore.size <= 0) {
            return null;
        }

        //Without a height range there is nothing to chart
        if (heightProvider == null) {
            Identifier id = holder.unwrapKey().map(ResourceKey::identifier).orElse(null);
            if (id != null && UNPLACEABLE.add(id)) {
                JeiStuff.LOGGER.debug("JEIStuff {} places an ore without a height range, it has no chart", id);
            }
            return null;
        }

        // Index 0 of the chances is minY.
        float[] chances = HeightChances.of(heightProvider, context, minY, height);
        if (chances == null) {
            if (UNKNOWN_PROVIDERS.add(heightProvider.getClass().getName())) {
                JeiStuff.LOGGER.warn("JEIStuff cannot read height provider {}, ores placed with it are missing from the chart", heightProvider.getClass().getName());
            }
            return null;
        }

        //Only target blocks tagged as ores are collected, each item once
        List<ItemStack> ores = new ArrayList<>();
        // Blocks with no item form give an empty stack and are skipped; each item is kept once
        // even if several states map to it.
        for (OreConfiguration.TargetBlockState target : ore.targetStates) {
            ItemStack stack = new ItemStack(target.state.getBlock());
            if (isOre(target.state) && !stack.isEmpty() && ores.stream().noneMatch(o -> o.is(stack.getItem()))) {
                ores.add(stack);
            }
        }
        if (ores.isEmpty()) {
            //Stone and other filler blocks
            return null;
        }

        // Features without a registry key are filed under minecraft:unknown.
        Identifier id = holder.unwrapKey().map(ResourceKey::identifier).orElse(Identifier.withDefaultNamespace("unknown"));
        // The biome list is copied per feature, while levelBiomes is one list shared by every
        // distribution of the level. The chances array is handed over as is.
        return new OreDistribution(dimension, id, ores, veinsPerChunk, ore.size, minY, chances, List.copyOf(biomes), levelBiomes);
    }

    /**
     * Whether the block carries the c:ores tag or one of the c:ores/ tags.
     */
    private static boolean isOre(BlockState state)
    {
        // Tags are read from the block's built-in registry holder.
        return state.getBlock().builtInRegistryHolder().tags().anyMatch(tag ->
            tag.location().getNamespace().equals("c")
            && (tag.location().getPath().equals("ores") || tag.location().getPath().startsWith("ores/"))
        );
    }

    private static float expected(IntProvider count)
    {
        // The midpoint of the bounds, e.g. 0..4 gives 2.0; the shape of the provider between its
        // bounds is not looked at.
        return (count.minInclusive() + count.maxInclusive()) / 2F;
    }

    /**
     * A single configured ore placement.
     * {@code biomes} is where the ore turns up and {@code allBiomes} is every
     * biome decorating the level it was read in.
     */
    public record OreDistribution(Identifier dimension, Identifier feature, List<ItemStack> ores, float veinsPerChunk, int veinSize, int bottom, float[] chances, List<Identifier> biomes, List<Identifier> allBiomes)
    {
        /**
         * Ties keep the lowest height, and with no chance anywhere this returns bottom.
         */
        public int peakY()
        {
            int peak = 0;
            for (int i = 1; i < chances.length; i++) {
                if (chances[i] > chances[peak]) {
                    peak = i;
                }
            }
            return bottom + peak;
        }

        /**
         * The lowest y level at which the ore has a chance of turning up at all.
         */
        public int lowestY()
        {
            for (int i = 0; i < chances.length; i++) {
                if (chances[i] > 0) {
                    return bottom + i;
                }
            }
            // With no chance anywhere, lowestY and highestY both return bottom.
            return bottom;
        }

        public int highestY()
        {
            for (int i = chances.length - 1; i >= 0; i--) {
                if (chances[i] > 0) {
                    return bottom + i;
                }
            }
            return bottom;
        }
    }
}
