/*
 * Tests the JEI categories against a runtime started once from the trade recipes of the data pack
 * at stubs/datapack. The recipes reach the client cache as a single complete payload before the
 * server stops. The trade tests look items up as inputs or outputs and read the slot names and
 * positions JEI reports. The ore test draws OreCategory into a recording graphics object and
 * reduces what it drew to a short string.
 */
package cy.jdkdigital.jeistuff.jei;

import static mezz.jei.api.recipe.RecipeIngredientRole.*;
import static org.junit.jupiter.api.Assertions.*;

import cy.jdkdigital.jeistuff.client.*;
import cy.jdkdigital.jeistuff.network.*;
import cy.jdkdigital.jeistuff.recipe.*;
import host.Start;
import java.nio.file.Path;
import java.util.*;
import mezz.jei.api.recipe.*;
import mezz.jei.library.*;
import net.minecraft.client.gui.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.server.*;
import org.junit.jupiter.api.*;

class TradeOreCategoryTest {
    static JeiRuntime jei;

    @BeforeAll
    static void start() {
        var server = Start.startServer(Path.of("stubs/datapack"));
        // Invalidating first makes the scan read this server's data rather than a list cached by
        // an earlier test.
        TradeRecipes.invalidate();
        ClientRecipeCache.accept(new JeiStuffRecipesPayload(0, 1, List.copyOf(TradeRecipes.getAllVillagerTradeRecipes(server.overworld()))));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        jei = JeiRuntime.start(Map.of(), new JeiPlugin());
    }

    @AfterAll
    static void clear() {
        ClientRecipeCache.clear();
    }

    static String lookup(String item, RecipeIngredientRole role) {
        return String.join("\n", jei.lookup(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(item))), role));
    }

    @Test
    void focusKeepsMatchingTradeRows() {
        String wheat = lookup("wheat", INPUT);
        // Rows sit 18 apart at y 20, 38 and 56, and slot names end in the row's number; a wheat
        // focus keeps only row 1.
        assertTrue(wheat.contains("\"cost_a_1\" at (62,20)"));
        assertFalse(wheat.contains("_2") || wheat.contains("_3") || wheat.contains("(102,38)"));
        // The kept level takes the first row, and its label with it
        String bread = lookup("bread", OUTPUT);
        assertTrue(bread.contains("\"result_2\" at (130,20)") && bread.contains("\"Apprentice\" at (0,25)"));
        assertFalse(bread.contains("_1") || bread.contains("_3"));
        // The job site is in no row, so all rows stay
        String composter = lookup("composter", INPUT);
        // Row 3 stays in its own place at y 56.
        assertTrue(composter.contains("\"cost_a_3\" at (62,56)") && composter.contains("arrow at (102,56)"));
    }

    // Hint, level labels and peak rows as text@y, then the longest bar
    static String chart(float scale, String veins) {
        // Vein values come from the string's characters minus 48, so the character 9 becomes 9 and
        // c becomes 51.
        var graphics = new GuiGraphicsExtractor();
        new OreCategory(jei).draw(new RecipeHolder<>(null, new OreRecipe(Identifier.parse("overworld"), List.of(new ItemStack(Items.IRON_ORE)), List.of(), 0,
            veins.chars().mapToObj(c -> c - 48F).toList(), 3, 3, List.of(), false, scale)), null, graphics, 0, 0);
        var out = new StringJoiner(" ");
        int bar = 0;
        for (var drawn : graphics.drawn()) {
            // Texts between y 10 and 110 are kept with their y. Fills starting at x 24 are bars,
            // the orange ones are recorded as peaks, and the widest bar's length is kept.
            if (drawn instanceof GuiGraphicsExtractor.Text t && t.y() > 10 && t.y() < 110) {
                out.add(t.text() + "@" + t.y());
            } else if (drawn instanceof GuiGraphicsExtractor.Fill f && f.x0() == 24) {
                out.add(f.color() == 0xFFD8703A ? "peak@" + f.y0() : "");
                bar = Math.max(bar, f.x1() - 24);
            }
        }
        return out.toString().trim().replaceAll(" +", " ") + " bar " + bar;
    }

    @Test
    void oreChart() {
        // Even: over half of the heights within 2% of the most
        assertEquals("Even from Y 0 to 9@17 9@34 0@107 bar 140", chart(0, "cccccb0000"));
        // Five 51s out of ten is not over half, so the chart names a best height instead.
        assertEquals("Best at Y 0@17 peak@74 9@34 0@71 0@107 bar 140", chart(0, "ccccc00000"));
        // A peak label next to the top one takes its place
        assertEquals("Best at Y 9@17 peak@34 9@31 0@107 bar 140", chart(0, "0000000001"));
        // Bars measure against the shared scale, capped at full width
        assertEquals("Even from Y 0 to 2@17 2@34 0@107 bar 70", chart(4, "221"));
        // Scale 1 would make value 2 twice the width, so the bar stops at 140.
        assertEquals("Even from Y 0 to 2@17 2@34 0@107 bar 140", chart(1, "221"));
    }
}
