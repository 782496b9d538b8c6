package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.client.BlockScene;
import cy.jdkdigital.jeistuff.fluid.FluidInteractions;
import cy.jdkdigital.jeistuff.recipe.FluidInteractionRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What a fluid turns into when it meets a neighbour, optionally with a block underneath.
 * <p>
 * The source and neighbour are drawn as cubes side by side, the block below under the source,
 * then an arrow and the result. Without a neighbour the source stands alone and the arrow and
 * result move left. Fluids are filed in their slots as their source fluid, solids as their item,
 * and the buckets of every fluid involved are added as invisible inputs.
 */
public class FluidInteractionCategory extends AbstractRecipeCategory<RecipeHolder<FluidInteractionRecipe>> {
    /**
     * Recipe type id jeistuff:fluid_interaction.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("jeistuff", "fluid_interaction");
    public static final RecipeType<RecipeHolder<FluidInteractionRecipe>> TYPE = RecipeType.createRecipeHolderType(ID);

    /**
     * These suffixes follow "jeistuff" to make translation keys. ANY also marks the any-source
     * slot inside CubeRenderer.
     */
    private static final String UNDERNEATH = ".fluid.underneath";
    private static final String ALONE = ".fluid.alone";
    private static final String ANY = ".fluid.any_source";

    private static final int CUBE = 26;
    private static final int SOURCE_X = 4;
    private static final int SOURCE_Y = 18;
    private static final int NEIGHBOUR_X = 32;
    /**
     * 18 + 26 + 2 = 46.
     */
    private static final int BELOW_Y = SOURCE_Y + CUBE + 2; // under the source row
    private static final int ARROW_X = 66;
    /**
     * 66 + 28 = 94.
     */
    private static final int RESULT_X = ARROW_X + 28;

    public FluidInteractionCategory(IJeiHelpers helpers) {
        // Width 94 + 26 + 4 = 124, height 46 + 26 = 72. The below row is always reserved, even
        // when a recipe has nothing below.
        super(
                TYPE,
                Component.translatable("jeistuff.recipe.fluid_interaction"),
                helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.LAVA_BUCKET)),
                RESULT_X + CUBE + 4,
                BELOW_Y + CUBE
        );
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<FluidInteractionRecipe> recipe, @NotNull IFocusGroup focuses) {
        var value = recipe.value();
        // An air neighbour means the source stands alone.
        boolean alone = value.neighbour.isAir();

        if (value.anySource) {
            // any source fluid will do, so the slot cycles through them
            everyFluid(builder, value);
        } else {
            cube(builder, value.source, SOURCE_X, SOURCE_Y, "source", value.sourceAnyLevel, alone ? ALONE : null);
        }
        if (!alone) {
            cube(builder, value.neighbour, NEIGHBOUR_X, SOURCE_Y, "neighbour", value.neighbourAnyLevel, null);
        }
        // The block below always counts as any level, so a fluid there is labelled as source or
        // flowing alike.
        value.below.ifPresent(below -> cube(builder, below, SOURCE_X, BELOW_Y, "below", true, UNDERNEATH));

        buckets(builder, value);
        // The result is filed as its block's item and drawn as the result state.
        builder.addSlot(RecipeIngredientRole.OUTPUT, resultX(value), SOURCE_Y)
                .addItemStack(new ItemStack(value.result.getBlock()))
                .setCustomRenderer(VanillaTypes.ITEM_STACK, new CubeRenderer<>(value.result, true, null))
                .setSlotName("result");
    }

    /**
     * Every placeable source fluid in the source slot, except the neighbour's own fluid.
     */
    private void everyFluid(IRecipeLayoutBuilder builder, FluidInteractionRecipe recipe) {
        // The neighbour's own fluid is left out of the cycle, in its source form.
        var skip = sourceOf(recipe.neighbour.getFluidState().getType());
        var slot = builder.addSlot(RecipeIngredientRole.INPUT, SOURCE_X, SOURCE_Y).setSlotName("source");
        for (var fluid : FluidInteractions.placeableSources()) {
            if (fluid != skip) {
                // 1000 mB is one bucket's worth.
                slot.addFluidStack(fluid, 1000L);
            }
        }
        // One renderer serves every candidate and swaps in the fluid being shown, so the cube
        // follows the cycle.
        slot.setCustomRenderer(NeoForgeTypes.FLUID_STACK, new CubeRenderer<>(recipe.source, recipe.sourceAnyLevel, ANY));
    }

    private static int arrowX(FluidInteractionRecipe recipe) {
        // Without a neighbour the arrow moves 28 px left to 38, and the result takes the arrow's
        // usual place at 66.
        return recipe.neighbour.isAir() ? ARROW_X - 28 : ARROW_X;
    }

    private static int resultX(FluidInteractionRecipe recipe) {
        return recipe.neighbour.isAir() ? ARROW_X : RESULT_X;
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, RecipeHolder<FluidInteractionRecipe> recipe, IFocusGroup focuses) {
        // Arrow top at 18 + 26 / 2 - 8 = 23.
        builder.addRecipeArrow().setPosition(arrowX(recipe.value()), SOURCE_Y + CUBE / 2 - 8);
    }

    private void cube(IRecipeLayoutBuilder builder, BlockState state, int x, int y, String name, boolean anyLevel, @Nullable String note) {
        var slot = builder.addSlot(RecipeIngredientRole.INPUT, x, y).setSlotName(name);
        var fluid = state.getFluidState();
        if (fluid.isEmpty()) {
            // a solid is filed as its item
            slot.addItemStack(new ItemStack(state.getBlock()))
                    .setCustomRenderer(VanillaTypes.ITEM_STACK, new CubeRenderer<>(state, anyLevel, note));
        } else {
            // a fluid is filed as its source fluid
            slot.addFluidStack(sourceOf(fluid.getType()), 1000L)
                    .setCustomRenderer(NeoForgeTypes.FLUID_STACK, new CubeRenderer<>(state, anyLevel, note));
        }
    }

    /** The source form of a flowing fluid, or the fluid itself. */
    private static Fluid sourceOf(Fluid fluid) {
        // For example, flowing water gives water.
        return fluid instanceof FlowingFluid flowing ? flowing.getSource() : fluid;
    }

    /**
     * Adds the buckets of the fluids involved, once each, as invisible inputs.
     */
    private static void buckets(IRecipeLayoutBuilder builder, FluidInteractionRecipe recipe) {
        // At most three: source, neighbour and below.
        List<ItemStack> buckets = new ArrayList<>(3);
        bucket(recipe.source, buckets);
        bucket(recipe.neighbour, buckets);
        recipe.below.ifPresent(below -> bucket(below, buckets));
        // No invisible slot is added when every part is a solid.
        if (!buckets.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT).addItemStacks(buckets);
        }
    }

    private static void bucket(BlockState state, List<ItemStack> buckets) {
        var fluid = state.getFluidState();
        if (fluid.isEmpty()) {
            return;
        }
        var bucket = new ItemStack(sourceOf(fluid.getType()).getBucket());
        // A fluid without a bucket gives an empty stack and is skipped. Two parts of the same
        // fluid add its bucket once.
        if (!bucket.isEmpty() && buckets.stream().noneMatch(known -> ItemStack.isSameItem(known, bucket))) {
            buckets.add(bucket);
        }
    }

    /**
     * Draws a slot's block state as a cube and builds its tooltip. For the any-source slot, the
     * fluid of the ingredient being shown replaces the state's own.
     */
    private record CubeRenderer<T>(BlockState state, boolean anyLevel, @Nullable String note) implements IIngredientRenderer<T> {
        @Override
        public void render(GuiGraphicsExtractor guiGraphics, T ingredient) {
            BlockScene.draw(guiGraphics, shown(ingredient), 0, 0, CUBE);
        }

        /**
         * The state to show for the ingredient: for the any-source slot, the ingredient's fluid
         * at the state's level; otherwise the state itself.
         */
        private BlockState shown(T ingredient) {
            // Only the any-source slot swaps fluids. An empty stack falls back to the recipe's own
            // state.
            if (ANY.equals(note) && ingredient instanceof FluidStack stack && !stack.isEmpty()) {
                // The shown fluid keeps the recipe source's form, source or flowing.
                return FluidInteractions.levelled(stack.getFluid(), state.getFluidState().isSource());
            }
            return state;
        }

        @Override
        public List<Component> getTooltip(T ingredient, TooltipFlag tooltipFlag) {
            var fluid = state.getFluidState();
            List<Component> tooltip = new ArrayList<>(3);
            if (ANY.equals(note)) {
                // Names the fluid currently shown, not the recipe's source.
                tooltip.add(shown(ingredient).getBlock().getName());
                tooltip.add(Component.translatable("jeistuff" + ANY).withStyle(ChatFormatting.GRAY));
                return tooltip;
            }
            // A solid shown as an item stack gets the item's full tooltip.
            if (fluid.isEmpty() && ingredient instanceof ItemStack stack) {
                // a solid shows its item's own tooltip
                var minecraft = Minecraft.getInstance();
                tooltip.addAll(stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, tooltipFlag));
            } else {
                // the block's name, plus which fluid level is needed
                tooltip.add(state.getBlock().getName());
                if (!fluid.isEmpty()) {
                    // Any level wins over the state's own form.
                    var level = anyLevel ? ".fluid.either" : fluid.isSource() ? ".fluid.source" : ".fluid.flowing";
                    tooltip.add(Component.translatable("jeistuff" + level).withStyle(ChatFormatting.GRAY));
                }
            }
            // The note always comes last, after the level line.
            if (note != null) {
                tooltip.add(Component.translatable("jeistuff" + note).withStyle(ChatFormatting.GRAY));
            }
            return tooltip;
        }

        @Override
        public int getWidth() {
            return CUBE;
        }

        @Override
        public int getHeight() {
            return CUBE;
        }
    }
}
