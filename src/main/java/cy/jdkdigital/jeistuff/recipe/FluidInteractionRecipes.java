package cy.jdkdigital.jeistuff.recipe;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.fluid.FluidInteractions;
import cy.jdkdigital.jeistuff.fluid.ProbeLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;

import org.jetbrains.annotations.Nullable;

/**
 * Finds what each placeable fluid turns into beside each neighbour, and over each block below, by
 * laying them out in a ProbeLevel and running the game's fluid interaction rules there. Caches the
 * list.
 */
public final class FluidInteractionRecipes {
    private FluidInteractionRecipes() {}

    public static void invalidate() {
        cachedFluidInteractionRecipes = new ArrayList<>();
    }

    private static List<RecipeHolder<FluidInteractionRecipe>> cachedFluidInteractionRecipes = new ArrayList<>();

    // The source stands at the origin, its neighbour beside it and the block below under it
    private static final BlockPos SOURCE = BlockPos.ZERO;
    private static final BlockPos NEIGHBOUR = SOURCE.north();
    private static final BlockPos BELOW = SOURCE.below();

    /**
     * One probe that wrote a result, before folding.
     */
    private record Found(BlockState source, BlockState neighbour, Optional<BlockState> below, BlockState result, boolean sourceAnyLevel, boolean neighbourAnyLevel) {
    }

    /**
     * What findings that differ only in their source fluid have in common.
     */
    private record Shared(boolean sourceIsSource, BlockState neighbour, Optional<BlockState> below, BlockState result, boolean sourceAnyLevel, boolean neighbourAnyLevel) {
    }

    public static List<RecipeHolder<FluidInteractionRecipe>> getAllFluidInteractionRecipes(ServerLevel level) {
        // An empty list means "not built", so a world where nothing reacts is probed again on
        // every call.
        if (level == null || !cachedFluidInteractionRecipes.isEmpty()) {
            return cachedFluidInteractionRecipes;
        }
        // A level that cannot be stood up was already logged; nothing is found.
        ProbeLevel probe = ProbeLevel.of(level);
        if (probe == null) {
            return cachedFluidInteractionRecipes;
        }

        long start = System.currentTimeMillis();
        List<Fluid> sources = FluidInteractions.placeableSources();
        List<Found> found = probeAll(probe, sources);
        // Source and flowing forms that agree are folded into "any level": the neighbour's first,
        // then the block below's (always shown as any level), then the source's.
        found = foldLevels(found,
                f -> flowingForm(f.neighbour()) instanceof BlockState n ? new Found(f.source(), n, f.below(), f.result(), f.sourceAnyLevel(), f.neighbourAnyLevel()) : null,
                f -> new Found(f.source(), f.neighbour(), f.below(), f.result(), f.sourceAnyLevel(), true));
        found = foldLevels(found,
                f -> f.below().map(FluidInteractionRecipes::flowingForm).map(b -> new Found(f.source(), f.neighbour(), Optional.of(b), f.result(), f.sourceAnyLevel(), f.neighbourAnyLevel())).orElse(null),
                f -> f);
        found = foldLevels(found,
                f -> flowingForm(f.source()) instanceof BlockState s ? new Found(s, f.neighbour(), f.below(), f.result(), f.sourceAnyLevel(), f.neighbourAnyLevel()) : null,
                f -> new Found(f.source(), f.neighbour(), f.below(), f.result(), true, f.neighbourAnyLevel()));

        List<RecipeHolder<FluidInteractionRecipe>> recipes = new ArrayList<>();
        for (FluidInteractionRecipe recipe : foldSources(found, sources)) {
            // e.g. jeistuff:fluid_interaction/minecraft/lava/0; the index keeps ids of the same
            // source apart.
            Identifier source = BuiltInRegistries.BLOCK.getKey(recipe.source.getBlock());
            Identifier id = Identifier.fromNamespaceAndPath("jeistuff", "fluid_interaction/" + source.getNamespace() + "/" + source.getPath() + "/" + recipes.size());
            recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), recipe));
        }
        JeiStuff.LOGGER.info("JEIStuff found {} fluid interactions of {} fluids in {}ms", recipes.size(), sources.size(), System.currentTimeMillis() - start);

        cachedFluidInteractionRecipes = recipes;
        return cachedFluidInteractionRecipes;
    }

    // Each source fluid in both forms beside each neighbour; a block below is tried only where the
    // rules looked at that position and found nothing without one
    private static List<Found> probeAll(ProbeLevel probe, List<Fluid> sources) {
        List<BlockState> candidates = candidates(sources);
        List<BlockState> neighbours = new ArrayList<>();
        // Air first, so what the source does alone is known before any neighbour is tried
        neighbours.add(Blocks.AIR.defaultBlockState());
        neighbours.addAll(candidates);

        List<Found> found = new ArrayList<>();
        for (Fluid fluid : sources) {
            for (boolean isSource : new boolean[] {true, false}) {
                BlockState source = FluidInteractions.levelled(fluid, isSource);
                // What the source turns into alone, by block below; a neighbour that changes
                // nothing about it is not a recipe of its own
                Map<Optional<BlockState>, BlockState> alone = new HashMap<>();
                for (BlockState neighbour : neighbours) {
                    // A fluid beside itself, in either form, is no interaction
                    if (neighbour.getFluidState().getType().isSame(fluid)) {
                        continue;
                    }
                    BlockState result = probe(probe, source, neighbour, Optional.empty());
                    if (result != null) {
                        add(found, alone, new Found(source, neighbour, Optional.empty(), result, false, false));
                    } else if (probe.wasRead(BELOW)) {
                        for (BlockState below : candidates) {
                            BlockState under = probe(probe, source, neighbour, Optional.of(below));
                            if (under != null) {
                                add(found, alone, new Found(source, neighbour, Optional.of(below), under, false, false));
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    private static void add(List<Found> found, Map<Optional<BlockState>, BlockState> alone, Found finding) {
        if (finding.neighbour().isAir()) {
            alone.put(finding.below(), finding.result());
        } else if (finding.result().equals(alone.get(finding.below()))) {
            return;
        }
        found.add(finding);
    }

    // Lays out one probe and runs the game's check at the source; null when the rules wrote nothing
    @Nullable
    private static BlockState probe(ProbeLevel probe, BlockState source, BlockState neighbour, Optional<BlockState> below) {
        probe.reset();
        probe.place(SOURCE, source);
        if (!neighbour.isAir()) {
            probe.place(NEIGHBOUR, neighbour);
        }
        below.ifPresent(state -> probe.place(BELOW, state));
        FluidInteractionRegistry.canInteract(probe, SOURCE);
        return probe.written();
    }

    // Both forms of each placeable fluid, then the default state of every block that holds no fluid
    private static List<BlockState> candidates(List<Fluid> sources) {
        Set<BlockState> states = new LinkedHashSet<>();
        for (Fluid fluid : sources) {
            states.add(FluidInteractions.levelled(fluid, true));
            states.add(FluidInteractions.levelled(fluid, false));
        }
        for (Block block : BuiltInRegistries.BLOCK) {
            BlockState state = block.defaultBlockState();
            if (!state.isAir() && state.getFluidState().isEmpty()) {
                states.add(state);
            }
        }
        return List.copyOf(states);
    }

    // The flowing form of a fluid's source state; null for solids, flowing states and fluids with
    // a single form
    @Nullable
    private static BlockState flowingForm(BlockState state) {
        var fluid = state.getFluidState();
        if (fluid.isEmpty() || !fluid.isSource()) {
            return null;
        }
        BlockState flowing = FluidInteractions.levelled(fluid.getType(), false);
        return flowing.equals(state) ? null : flowing;
    }

    // Keeps each finding whose twin (the same with one part flowing instead of a source, see
    // flowingTwin) gives the same result, marked by anyLevel, and drops the twin
    private static List<Found> foldLevels(List<Found> found, Function<Found, Found> flowingTwin, UnaryOperator<Found> anyLevel) {
        Set<Found> all = new HashSet<>(found);
        Set<Found> twins = new HashSet<>();
        for (Found finding : found) {
            Found twin = flowingTwin.apply(finding);
            if (twin != null && all.contains(twin)) {
                twins.add(twin);
            }
        }
        List<Found> folded = new ArrayList<>();
        for (Found finding : found) {
            if (twins.contains(finding)) {
                continue;
            }
            Found twin = flowingTwin.apply(finding);
            folded.add(twin != null && twins.contains(twin) ? anyLevel.apply(finding) : finding);
        }
        return folded;
    }

    // Findings that every placeable source fluid gives alike, the neighbour's own fluid aside,
    // become one recipe with any source. It takes at least two such fluids to say "any".
    private static List<FluidInteractionRecipe> foldSources(List<Found> found, List<Fluid> sources) {
        Map<Shared, List<Found>> groups = new LinkedHashMap<>();
        for (Found f : found) {
            groups.computeIfAbsent(new Shared(f.source().getFluidState().isSource(), f.neighbour(), f.below(), f.result(), f.sourceAnyLevel(), f.neighbourAnyLevel()), shared -> new ArrayList<>()).add(f);
        }
        List<FluidInteractionRecipe> recipes = new ArrayList<>();
        for (List<Found> group : groups.values()) {
            Found first = group.getFirst();
            Fluid neighbourFluid = first.neighbour().getFluidState().getType();
            long candidates = sources.stream().filter(fluid -> !neighbourFluid.isSame(fluid)).count();
            // Each member has a different source fluid, so a full group holds every candidate
            if (candidates >= 2 && group.size() == candidates) {
                recipes.add(recipe(first, true));
            } else {
                group.forEach(f -> recipes.add(recipe(f, false)));
            }
        }
        return recipes;
    }

    private static FluidInteractionRecipe recipe(Found f, boolean anySource) {
        return new FluidInteractionRecipe(f.source(), f.neighbour(), f.below(), f.result(), anySource, f.sourceAnyLevel(), f.neighbourAnyLevel());
    }
}
