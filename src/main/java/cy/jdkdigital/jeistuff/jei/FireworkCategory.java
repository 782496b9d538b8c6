/*
 * Shows a firework recipe as a label above a single row of input slots, a recipe arrow and an
 * output slot. setRecipe lays out the slots, and when the recipe names a valid cycling input it
 * focus-links that slot to the output. createRecipeExtras adds the arrow, and draw paints the
 * label.
 */
package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.recipe.FireworkRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

/**
 * Firework recipes as a row of inputs, an arrow and the output, with a label above. The cycling
 * input, if any, is focus-linked to the output.
 */
public class FireworkCategory extends AbstractRecipeCategory<FireworkRecipe> {
    /**
     * Registered under the jeistuff namespace with the path firework.
     */
    public static final RecipeType<FireworkRecipe> TYPE = RecipeType.create("jeistuff", "firework", FireworkRecipe.class);

    private static final int CELL = 18;
    private static final int TEXT_COLOR = 0xFF000000;

    public FireworkCategory(IGuiHelper guiHelper) {
        // The size is 18 * 5 + 16 = 106 wide, which fits the output slot ending at 87 + 18 = 105,
        // and 18 + 12 = 30 tall, for the label plus one row.
        super(
                TYPE,
                Component.translatable("jeistuff.recipe.firework"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.FIREWORK_STAR)),
                CELL * 5 + 16,
                CELL + ROW_TOP
        );
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, FireworkRecipe recipe, @NotNull IFocusGroup focuses) {
        var inputs = new ArrayList<IRecipeSlotBuilder>(recipe.inputs().size());
        for (int i = 0; i < recipe.inputs().size(); i++) {
            // Input i sits at 1 + i * 18, so the first three land at x 1, 19 and 37.
            inputs.add(builder.addSlot(RecipeIngredientRole.INPUT, SLOT_LEFT + i * CELL, ROW_TOP).setStandardSlotBackground().addItemStacks(recipe.inputs().get(i)));
        }
        var output = builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, ROW_TOP).setStandardSlotBackground().addItemStacks(recipe.outputs());

        // Output follows whichever candidate is showing.
        if (recipe.cyclingInput() >= 0 && recipe.cyclingInput() < inputs.size()) {
            builder.createFocusLink(inputs.get(recipe.cyclingInput()), output);
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, FireworkRecipe recipe, IFocusGroup focuses) {
        builder.addRecipeArrow().setPosition(ARROW_X, ROW_TOP);
    }

    @Override
    public void draw(FireworkRecipe recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // The label is drawn at (0, 1) in opaque black without a shadow, in the strip above the
        // slot row.
        guiGraphics.text(Minecraft.getInstance().font, recipe.label(), 0, 1, TEXT_COLOR, false);
    }

    private static final int ROW_TOP = 12;
    private static final int SLOT_LEFT = 1;
    private static final int INPUTS = 3;
    /**
     * The arrow comes 4 pixels after the three inputs: 1 + 3 * 18 + 4 = 59.
     */
    private static final int ARROW_X = SLOT_LEFT + INPUTS * CELL + 4;
    /**
     * The output slot sits 28 pixels past the arrow, at x 87.
     */
    private static final int OUTPUT_X = ARROW_X + 28;
}
