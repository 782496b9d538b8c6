/*
 * Tests the fluid interaction scan on the data pack at stubs/datapack, adding one interaction rule
 * of its own to water and lava that produces coal ore. found renders each scanned recipe as
 * source, neighbour, block below or a dash, and result, followed by the anySource, sourceAnyLevel
 * and neighbourAnyLevel flags run together. The rule stays off except inside the test that turns
 * it on, rescans and turns it off again, so the other tests see only the pack's interactions.
 */
package cy.jdkdigital.jeistuff.fluid;

import static org.junit.jupiter.api.Assertions.*;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.jei.JeiPlugin;
import cy.jdkdigital.jeistuff.network.JeiStuffRecipesPayload;
import cy.jdkdigital.jeistuff.recipe.FluidInteractionRecipes;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import mezz.jei.library.JeiRuntime;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FluidInteractionsTest {
    static ServerLevel level;
    // A rule of the test's own, on water and lava, that acts only while on
    static boolean on;
    /**
     * Counts rule calls with cobblestone beside water, and only while the rule is on; it is never
     * reset.
     */
    static int cobbleProbes;

    /**
     * Default states are shared instances, so the rule can compare them with ==.
     */
    static BlockState block(String id) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
    }

    static List<String> found() {
        return FluidInteractionRecipes.getAllFluidInteractionRecipes(level).stream().map(h -> h.value()).map(r -> r.source + " " + r.neighbour + " "
                + r.below.map(BlockState::toString).orElse("-") + " " + r.result + " " + r.anySource + r.sourceAnyLevel + r.neighbourAnyLevel).toList();
    }

    @BeforeAll
    static void start() {
        level = host.Start.startServer(Path.of("stubs/datapack")).overworld();
        // The same rule object is added for both fluids below.
        var rule = new FluidInteractionRegistry.InteractionInformation((l, pos, rel, fluid) -> {
            if (!on) {
                return false;
            }
            BlockState neighbour = l.getBlockState(rel);
            if (neighbour == block("cobblestone") && fluid.getType().isSame(Fluids.WATER)) {
                cobbleProbes++;
            }
            // Reads the block below only beside a lectern
            return neighbour == block("lectern") && l.getBlockState(pos.below()) == block("composter");
        }, block("coal_ore"));
        FluidInteractionRegistry.addInteraction(Fluids.WATER.getFluidType(), rule);
        FluidInteractionRegistry.addInteraction(BuiltInRegistries.FLUID.getValue(Identifier.parse("lava")).getFluidType(), rule);
    }

    @Test
    void findsWhatLavaTurnsInto() {
        String lava = "Block{minecraft:lava}[level=0] ", water = "Block{minecraft:water}[level=0] ";
        // Three recipes: a lava source beside water makes obsidian, lava over soul soil beside
        // blue ice makes basalt, and flowing lava beside water makes cobblestone.
        assertEquals(List.of(lava + water + "- Block{minecraft:obsidian} falsefalsetrue",
                lava + "Block{minecraft:blue_ice} Block{minecraft:soul_soil} Block{minecraft:basalt} falsetruefalse",
                "Block{minecraft:lava}[level=1] " + water + "- Block{minecraft:cobblestone} falsefalsetrue"), found());
    }

    @Test
    void triesBlocksBelowOnlyWhereReadAndFoldsLevelsAndSources() {
        on = true;
        // Invalidating before and after this scan makes it see the rule while later scans don't.
        FluidInteractionRecipes.invalidate();
        List<String> found = found();
        on = false;
        FluidInteractionRecipes.invalidate();
        // The lectern rule folds into one recipe with composter as the block below, and its
        // truetruefalse flags mark any source and any source level; with the three pack recipes
        // that makes four.
        assertTrue(found.contains("Block{minecraft:lava}[level=0] Block{minecraft:lectern} Block{minecraft:composter} Block{minecraft:coal_ore} truetruefalse"), found::toString);
        assertEquals(4, found.size());
        // Water beside cobblestone, as a source and flowing, and never over a block below
        assertEquals(2, cobbleProbes);
    }

    @Test
    void drawsTheCubesInJei() {
        ClientRecipeCache.accept(new JeiStuffRecipesPayload(0, 1, List.copyOf(FluidInteractionRecipes.getAllFluidInteractionRecipes(level))));
        // describeAll lists what JEI draws, and the check looks for the six-face cubes of obsidian
        // and flowing lava.
        String shown = String.join("\n", JeiRuntime.start(Map.of(), new JeiPlugin()).describeAll());
        // Clearing the client cache keeps these recipes out of other tests.
        ClientRecipeCache.clear();
        assertTrue(shown.contains("6 quads of minecraft:block/obsidian") && shown.contains("6 quads of minecraft:block/lava_flow"), shown);
    }
}
