package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.recipe.OreRecipe;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

// Renders an ore's generation as a sideways bar chart: one slice per row, each bar as
// long as the veins generated at that height, from the highest level (top) to the
// lowest (bottom).
public class OreCategory extends AbstractRecipeCategory<RecipeHolder<OreRecipe>>
{
    /**
     * Recipes of this category are looked up under the "jeistuff:ore" id.
     */
    public static final RecipeType<RecipeHolder<OreRecipe>> TYPE = RecipeType.createRecipeHolderType(Identifier.fromNamespaceAndPath("jeistuff", "ore"));

    private static final int CELL = 18;
    private static final int TEXT_COLOR = 0xFF000000;
    private static final int AXIS_COLOR = 0xFF8B8B8B;
    private static final int BAR_COLOR = 0xFF3B6EA5;
    private static final int PEAK_COLOR = 0xFFD8703A;

    private static final int SLOT_TOP = 12;

    private static final int CHART_TOP = 34;
    private static final int CHART_ROWS = 80;
    private static final int LABEL_WIDTH = 22; // y-axis label strip: labels end here, two pixels left of the chart
    private static final int CHART_LEFT = LABEL_WIDTH + 2;
    private static final int CHART_WIDTH = 140; // length of a bar that fills the scale
    private static final int LABEL_GAP = 9; // minimum vertical space between two level labels, so they never overlap
    private static final int LABEL_HEIGHT = 10; // height of the top text line
    private static final int WIDTH = 166;

    // Chart geometry per ore, computed once from its vein-per-y counts: the bar length
    // of each of the CHART_ROWS slices, the peak, where it falls, and whether the
    // generation is even (no peak marked). Cached so rendering doesn't walk the counts
    // every frame.
    private record Chart(float[] rows, float peak, int peakRow, boolean even, float totalVeins) {}
    /**
     * Keyed by identity, so each recipe instance gets its own chart even when another instance is
     * equal to it. Entries stay for as long as this category exists.
     */
    private final Map<OreRecipe, Chart> charts = new IdentityHashMap<>();

    private Chart chartFor(OreRecipe ore)
    {
        return charts.computeIfAbsent(ore, OreCategory::buildChart);
    }

    private static Chart buildChart(OreRecipe ore)
    {
        // Level index 0 is the lowest y-level, because the bottom row reads from it.
        int levels = ore.veins.size();
        float[] rows = new float[CHART_ROWS];
        float peak = 0;
        // Row 0 is the top of the chart, i.e. the highest level. Each row maps to the
        // slice of y-levels it spans, averaged when several levels share a row, so the
        // whole range is always visible.
        for (int row = 0; row < CHART_ROWS; row++) {
            // Example with 384 levels: row 0 covers levels 379 to 383 and row 79 covers levels 0
            // to 3. With 40 levels, rows 0 and 1 both read level 39, so each level fills two rows.
            int from = (CHART_ROWS - 1 - row) * levels / CHART_ROWS;
            // Every row reads at least one level, so no row is left blank when there are fewer
            // levels than rows.
            int to = Math.max(from + 1, (CHART_ROWS - row) * levels / CHART_ROWS);
            float total = 0;
            int counted = 0;
            // The bound check matters when there are no levels: every row then counts nothing and
            // stays 0.
            for (int level = from; level < to && level < levels; level++) {
                total += ore.veins.get(level);
                counted++;
            }
            rows[row] = counted > 0 ? total / counted : 0;
            peak = Math.max(peak, rows[row]);
        }
        int peakRow = 0;
        for (int row = 0; row < CHART_ROWS; row++) {
            // On a tie this takes the topmost row, which is the highest level. When the peak is 0,
            // every row matches and row 0 wins.
            if (rows[row] >= peak) {
                peakRow = row;
                break;
            }
        }
        // "Even" generation: more than half of the y-levels are within 2% of the
        // biggest one.
        float highest = 0;
        for (float veins : ore.veins) {
            highest = Math.max(highest, veins);
        }
        int nearMax = 0;
        for (float veins : ore.veins) {
            // When every count is 0, every level passes this test. So all-zero generation counts
            // as even, but an empty list does not.
            if (veins >= highest * 0.98f) {
                nearMax++;
            }
        }
        // The test is strictly more than half: 5 of 10 levels is not even, 6 of 10 is.
        return new Chart(rows, peak, peakRow, nearMax * 2 > ore.veins.size(), ore.totalVeins());
    }

    public OreCategory(IJeiHelpers helpers)
    {
        super(
                TYPE,
                Component.translatable("jeistuff.recipe.ore"),
                helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.IRON_ORE)),
                WIDTH,
                126
        );
        ingredients = helpers.getIngredientManager();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<OreRecipe> recipe, @NotNull IFocusGroup focuses)
    {
        List<ItemStack> ores = recipe.value().ores;
        for (int index = 0; index < ores.size(); index++) {
            // Slots sit side by side from x 1, 18 pixels apart. Each ore is also a hidden crafting
            // station, so looking up the ore block as a catalyst finds this recipe.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 1 + index * CELL, SLOT_TOP)
                    .setStandardSlotBackground()
                    .addItemStack(ores.get(index));
            builder.addInvisibleIngredients(RecipeIngredientRole.CRAFTING_STATION)
                    .addItemStack(ores.get(index));
        }

        // The drops JEI knows about, as invisible outputs, so looking up a drop finds
        // the ore without crowding the display.
        List<ItemStack> drops = recipe.value().drops.stream()
                .filter(drop -> ingredients.createTypedIngredient(VanillaTypes.ITEM_STACK, drop, false).isPresent())
                .toList();
        if (!drops.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(drops);
        }
    }

    private final IIngredientManager ingredients;

    @Override
    public void draw(RecipeHolder<OreRecipe> recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY)
    {
        Font font = Minecraft.getInstance().font;
        OreRecipe ore = recipe.value();

        // The dimension on the left, and the biome requirement right-aligned when
        // there is one.
        Component dimension = dimensionName(ore.dimension);
        guiGraphics.text(font, dimension, 0, 1, TEXT_COLOR, false);

        if (!ore.biomes.isEmpty()) {
            // Kept short enough that the line never runs under the dimension name.
            Component biomes = biomes(ore, font, WIDTH - font.width(dimension) - 6);
            // Right-aligned: the text ends exactly at WIDTH.
            guiGraphics.text(font, biomes, WIDTH - font.width(biomes), 1, TEXT_COLOR, false);
        }

        // The depth hint right of the ore slots, the chart, and a line summarising how
        // much generates overall.
        Chart chart = chartFor(ore);
        // The hint starts 4 pixels right of the last ore slot.
        guiGraphics.text(font, depth(ore, chart), ore.ores.size() * CELL + 4, 17, PEAK_COLOR, false);
        drawChart(guiGraphics, font, ore, chart);
        Component summary = Component.translatable("jeistuff.ore.summary",
                String.format("%.1f", chart.totalVeins()),
                ore.smallestVein == ore.largestVein ? String.valueOf(ore.largestVein) : ore.smallestVein + "-" + ore.largestVein);
        guiGraphics.text(font, summary, 0, 117, TEXT_COLOR, false);
    }

    // The biome line: the first biome plus how many more, falling back to a plain
    // count when that doesn't fit in the given room.
    private static Component biomes(OreRecipe ore, Font font, int room)
    {
        // Precondition: the biome list is not empty. Both callers check this first.
        Component name = biomeName(ore.biomes.getFirst());
        if (ore.absent) {
            Component missing = ore.biomes.size() == 1
                    ? Component.translatable("jeistuff.ore.not_in", name)
                    : Component.translatable("jeistuff.ore.not_in_more", name, ore.biomes.size() - 1);

            // The count-only form leaves out the biome name, so it is the shortest form.
            return font.width(missing) <= room ? missing : Component.translatable("jeistuff.ore.not_in_count", ore.biomes.size());
        }

        if (ore.biomes.size() == 1) {
            return name;
        }

        Component listed = Component.translatable("jeistuff.ore.biomes", name, ore.biomes.size() - 1);
        return font.width(listed) <= room ? listed : Component.translatable("jeistuff.ore.biome_count", ore.biomes.size());
    }

    private static Component dimensionName(Identifier dimension)
    {
        return Component.translatableWithFallback("dimension." + dimension.getNamespace() + "." + dimension.getPath(), LootCategories.titleCase(dimension.getPath()));
    }

    private static Component biomeName(Identifier biome)
    {
        return Component.translatableWithFallback("biome." + biome.getNamespace() + "." + biome.getPath(), LootCategories.titleCase(biome.getPath()));
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, RecipeHolder<OreRecipe> recipe, IRecipeSlotsView slotsView, double mouseX, double mouseY)
    {
        // Shown only inside the right-aligned area where the biome line sits, so
        // hovering anything else behaves as usual
        if (recipe.value().biomes.isEmpty()) {
            return;
        }

        Font font = Minecraft.getInstance().font;
        // The hover area is the top LABEL_HEIGHT pixels, spanning the right-hand width of the line
        // as drawn, in the room the dimension name leaves.
        Component line = biomes(recipe.value(), font, WIDTH - font.width(dimensionName(recipe.value().dimension)) - 6);
        if (mouseY > LABEL_HEIGHT || mouseX < WIDTH - font.width(line)) {
            return;
        }

        // The key is "jeistuff.ore.missing_from" for absent biomes, otherwise
        // "jeistuff.ore.generates_in".
        tooltip.add(Component.translatable("jeistuff" + (recipe.value().absent ? ".ore.missing_from" : ".ore.generates_in")));
        for (Identifier biome : recipe.value().biomes) {
            tooltip.add(biomeName(biome));
        }
    }

    // The hint above the chart: the whole range when generation is even, otherwise
    // the best y-level.
    private static Component depth(OreRecipe ore, Chart chart)
    {
        if (chart.even()) {
            return Component.translatable("jeistuff.ore.even", ore.minY, ore.maxY());
        }
        return Component.translatable("jeistuff.ore.best", ore.peakY());
    }

    private void drawChart(GuiGraphicsExtractor guiGraphics, Font font, OreRecipe ore, Chart chart)
    {
        // A positive peak also makes the fallback scale positive, so the division below never
        // divides by zero.
        if (chart.peak() <= 0) {
            return;
        }
        boolean marked = !chart.even();

        // Bars use the ore's shared scale when it has one, otherwise its own peak.
        float scale = ore.scale > 0 ? ore.scale : chart.peak();

        // The y-axis: the stem runs the full height of the chart.
        int axisX = CHART_LEFT - 1;
        guiGraphics.fill(axisX, CHART_TOP, axisX + 1, CHART_TOP + CHART_ROWS, AXIS_COLOR);

        for (int row = 0; row < CHART_ROWS; row++) {
            // A shared scale can be smaller than this ore's rows, so bars are capped at the full
            // width. Example: a row of 5 on a scale of 10 gives 70 pixels. Rows that round to 0
            // draw nothing.
            int length = Math.min(CHART_WIDTH, Math.round(chart.rows()[row] / scale * CHART_WIDTH));
            if (length > 0) {
                // The peak row is highlighted only when generation is uneven.
                int color = marked && row == chart.peakRow() ? PEAK_COLOR : BAR_COLOR;
                guiGraphics.fill(CHART_LEFT, CHART_TOP + row, CHART_LEFT + length, CHART_TOP + row + 1, color);
            }
        }

        // Labels mark where the y axis starts and ends, each yielding to the peak's own
        // label when the two would overlap.
        int label = CHART_TOP + chart.peakRow() - 3;
        int bottom = CHART_TOP + CHART_ROWS - 7;
        if (!marked || Math.abs(label - CHART_TOP) >= LABEL_GAP) {
            drawLevel(guiGraphics, font, ore.maxY(), CHART_TOP);
        }
        if (marked) {
            drawLevel(guiGraphics, font, ore.peakY(), label);
        }
        if (!marked || Math.abs(label - bottom) >= LABEL_GAP) {
            drawLevel(guiGraphics, font, ore.minY, bottom);
        }
    }

    private void drawLevel(GuiGraphicsExtractor guiGraphics, Font font, int y, int top)
    {
        String label = String.valueOf(y);
        // Right-aligned so every level label ends at x 22.
        guiGraphics.text(font, label, LABEL_WIDTH - font.width(label), top, TEXT_COLOR, false);
    }
}
