package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;
import cy.jdkdigital.jeistuff.trade.TradeCategories;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

// One category per trade table, showing its levels as rows. Each row has two cost
// slots, an arrow, and the result: cost A | cost B | arrow | result, with a trade that
// needs one item leaving cost B empty. Hovering a result shows the trade's description
// when it has one.
public class TradeCategory extends AbstractRecipeCategory<RecipeHolder<VillagerTradeRecipe>> {
    private static final int CELL = 18;
    private static final int TEXT_COLOR = 0xFF000000;

    private static final int ROW_TOP = 20;

    private static final int COST_A_X = 62;
    private static final int COST_B_X = 80;
    private static final int ARROW_X = 102;
    private static final int RESULT_X = 130;

    private final TradeCategories.Entry entry;
    private final IIngredientManager ingredients;

    public TradeCategory(IJeiHelpers helpers, TradeCategories.Entry entry) {
        super(
                recipeType(entry),
                Component.translatable("jeistuff.recipe." + entry.id().getPath()),
                helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(entry.icon())),
                WIDTH,
                ROW_TOP + entry.rows() * CELL
        );

        this.entry = entry;
        this.ingredients = helpers.getIngredientManager();
    }

    private static final int WIDTH = 150;

    public static RecipeType<RecipeHolder<VillagerTradeRecipe>> recipeType(TradeCategories.Entry entry) {
        return RecipeType.createRecipeHolderType(entry.id());
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<VillagerTradeRecipe> recipe, @NotNull IFocusGroup focuses) {
        // The job site blocks in a slot at the top left, and the trader's spawn egg as
        // an invisible crafting station.
        recipe.value().poiBlocks.ifPresent(block -> builder.addSlot(RecipeIngredientRole.CRAFTING_STATION, 1, 1)
                .setStandardSlotBackground()
                .addIngredients(block)
                .setSlotName("poi"));
        // Unknown trader names get the villager's egg. The result is empty only when that type has
        // no egg.
        var egg = spawnEgg(recipe.value().name);
        if (!egg.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.CRAFTING_STATION).addItemStack(egg);
        }

        // One row per level the focus filter kept, in table order.
        int row = 0;
        for (var level : visibleLevels(recipe.value(), focuses)) {
            List<VillagerTradeRecipe.VillagerTrade> trades = level.trades();
            // Rows are numbered by visible position, not by level, so filtered-out levels leave no
            // gaps.
            int y = rowY(row++);
            var costA = builder.addSlot(RecipeIngredientRole.INPUT, COST_A_X, y)
                    .setStandardSlotBackground()
                    .addOptionalTypedIngredients(slotItems(trades, VillagerTradeRecipe.VillagerTrade::tradeA))
                    .setSlotName("cost_a_" + level.level());
            var costB = builder.addSlot(RecipeIngredientRole.INPUT, COST_B_X, y)
                    .setStandardSlotBackground()
                    .addOptionalTypedIngredients(slotItems(trades, VillagerTradeRecipe.VillagerTrade::tradeB))
                    .setSlotName("cost_b_" + level.level());
            var result = builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, y)
                    .setStandardSlotBackground()
                    .addOptionalTypedIngredients(slotItems(trades, VillagerTradeRecipe.VillagerTrade::result))
                    .setSlotName("result_" + level.level())
                    .addRichTooltipCallback((slotView, tooltip) -> slotView.getDisplayedItemStack()
                            .ifPresent(displayed -> trades.stream()
                                    .filter(trade -> trade.description().isPresent() && ItemStack.isSameItemSameComponents(trade.result(), displayed))
                                    .findFirst()
                                    .ifPresent(trade -> tooltip.add(trade.description().get()))));
            // The three slots of a row cycle through the same trade together.
            builder.createFocusLink(costA, costB, result);
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, RecipeHolder<VillagerTradeRecipe> recipe, IFocusGroup focuses) {
        int row = 0;
        // This must use the same focuses as setRecipe so that arrows land on the laid-out rows.
        for (var ignored : visibleLevels(recipe.value(), focuses)) {
            builder.addRecipeArrow().setPosition(ARROW_X, rowY(row++));
        }
    }

    // One entry per trade, so the slots of a row stay aligned; an empty part (such as
    // a missing second cost) becomes an empty entry instead of being dropped.
    private List<Optional<ITypedIngredient<?>>> slotItems(List<VillagerTradeRecipe.VillagerTrade> trades, Function<VillagerTradeRecipe.VillagerTrade, ItemStack> part) {
        List<Optional<ITypedIngredient<?>>> items = new ArrayList<>(trades.size());
        for (var trade : trades) {
            var stack = part.apply(trade);
            // map widens the typed ingredient to ITypedIngredient<?>. A stack JEI can't represent
            // also becomes an empty entry.
            items.add(stack.isEmpty() ? Optional.empty() : ingredients.createTypedIngredient(VanillaTypes.ITEM_STACK, stack, false).map(item -> item));
        }
        return items;
    }

    // The levels to lay out and draw, at most as many as the category has rows. When
    // an ingredient or result is focused, only the levels that use it are kept.
    private List<VillagerTradeRecipe.TradeLevel> visibleLevels(VillagerTradeRecipe recipe, IFocusGroup focuses) {
        List<ItemStack> inputs = focuses.getItemStackFocuses(RecipeIngredientRole.INPUT).map(focus -> focus.getTypedValue().getIngredient()).toList();
        List<ItemStack> outputs = focuses.getItemStackFocuses(RecipeIngredientRole.OUTPUT).map(focus -> focus.getTypedValue().getIngredient()).toList();

        // When no level matches the focus, the whole table is shown instead.
        boolean filter = filterRows(recipe, inputs, outputs);

        // The cap is entry.rows(), which also sized the category's height. Levels beyond it are
        // never shown.
        List<VillagerTradeRecipe.TradeLevel> visible = new ArrayList<>(entry.rows());
        for (var level : recipe.trades) {
            if (visible.size() >= entry.rows()) {
                break;
            }
            if (filter && !matches(level, inputs, outputs)) {
                continue;
            }
            visible.add(level);
        }
        return visible;
    }

    // Filter only when at least one level of the recipe matches the focus.
    private static boolean filterRows(VillagerTradeRecipe recipe, List<ItemStack> inputs, List<ItemStack> outputs) {
        // This is false when the table has no levels. With no focus it is true, but then every
        // level matches.
        return recipe.trades.stream().anyMatch(level -> matches(level, inputs, outputs));
    }

    private static boolean matches(VillagerTradeRecipe.TradeLevel level, List<ItemStack> inputs, List<ItemStack> outputs) {
        // With nothing focused, every level matches.
        if (inputs.isEmpty() && outputs.isEmpty()) {
            return true;
        }
        for (var trade : level.trades()) {
            for (ItemStack focused : inputs) {
                // isSameItem compares only the item, so a focused stack matches whatever its count
                // or components.
                if (ItemStack.isSameItem(focused, trade.tradeA()) || ItemStack.isSameItem(focused, trade.tradeB())) {
                    return true;
                }
            }
            for (ItemStack focused : outputs) {
                if (ItemStack.isSameItem(focused, trade.result())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void draw(RecipeHolder<VillagerTradeRecipe> recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        VillagerTradeRecipe value = recipe.value();
        // The name goes right of the job site slot when there is one.
        guiGraphics.text(font, traderName(value.name), value.poiBlocks.isPresent() ? CELL + 4 : 0, 5, TEXT_COLOR, false);

        // Level labels only for the rows that were laid out, so filtered rows don't
        // shift the labels of the rest.
        int row = 0;
        // This walks the table in the same order as visibleLevels, so labels line up with the slot
        // rows. It assumes each level number appears at most once.
        for (var level : value.trades) {
            if (slotsView.findSlotByName("cost_a_" + level.level()).isPresent()) {
                // +5 lowers the text within its 18-pixel row.
                guiGraphics.text(font, level.label(), 0, rowY(row++) + 5, TEXT_COLOR, false);
            }
        }
    }

    // The trader's name: an entity type's own description when the name is one,
    // otherwise the villager profession's lang key.
    private static Component traderName(Identifier name) {
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(name)) {
            return BuiltInRegistries.ENTITY_TYPE.get(name)
                    .map(entity -> entity.value().getDescription())
                    .orElseGet(Component::empty);
        }

        // Professions from other mods carry their namespace as a prefix.
        String namespace = "minecraft".equals(name.getNamespace()) ? "" : name.getNamespace() + ".";
        // Vanilla professions give keys such as "entity.minecraft.villager.farmer". Others give
        // "entity.minecraft.villager.<namespace>.<path>".
        return Component.translatable("entity.minecraft.villager." + namespace + name.getPath());
    }

    // The trader's spawn egg, falling back to the villager's when the name isn't an
    // entity type; empty when there is no egg.
    private static ItemStack spawnEgg(Identifier name) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(name).map(Holder::value).orElse(EntityType.VILLAGER);
        return SpawnEggItem.byId(type).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    private static int rowY(int row) {
        // Example: row 0 is at y 20 and row 2 at y 56.
        return ROW_TOP + row * CELL;
    }
}
