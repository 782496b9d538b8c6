package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.compat.Compat;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.loot.LootDrop;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.helpers.IModIdHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One category per loot entry: a title band of GRID_TOP pixels above a grid of columns by rows
 * cells, each CELL pixels square.
 */
public class LootCategory extends AbstractRecipeCategory<RecipeHolder<LootRecipe>> {
    private static final int CELL = 18;
    private static final int TEXT_COLOR = 0xFF000000;
    private static final int GRID_TOP = 14;
    private static final String HERO_OF_THE_VILLAGE = "gameplay/hero_of_the_village/";
    private static final String BLOCKS = "blocks/";
    private static final String GIFT_SUFFIX = "_gift";
    private static final String CAT_GIFT = "gameplay/cat_morning_gift";
    private static final String PIGLIN_BARTERING = "gameplay/piglin_bartering";

    // Grey for the mod name, so it reads softer than the black title; the gap keeps it clear
    // of the title.
    private static final int MOD_COLOR = 0xFF7F7F7F;
    private static final int MOD_GAP = 4;
    private static final String ELLIPSIS = "...";

    private final LootCategories.Entry entry;
    private final IModIdHelper modIds;
    // All drops of every page per multi-page loot table, built lazily on first use.
    private Map<Identifier, List<ItemStack>> siblings;

    public LootCategory(IJeiHelpers helpers, LootCategories.Entry entry) {
        // With 9 columns and 3 rows the size is 9*18+2 = 164 wide and 14+3*18 = 68 tall.
        super(
                recipeType(entry),
                Component.translatable("jeistuff.recipe." + entry.id().getPath()),
                helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(entry.icon())),
                entry.columns() * CELL + 2,
                GRID_TOP + entry.rows() * CELL
        );
        this.entry = entry;
        this.modIds = helpers.getModIdHelper();
    }

    public static RecipeType<RecipeHolder<LootRecipe>> recipeType(LootCategories.Entry entry) {
        // The type comes only from the entry id, so JeiPlugin can rebuild an equal type for the
        // same entry.
        return RecipeType.createRecipeHolderType(entry.id());
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<LootRecipe> recipe, @NotNull IFocusGroup focuses) {
        // The source's spawn egg or block item as an invisible catalyst, so looking it up finds
        // this recipe.
        ItemStack lookup = lookupItem(recipe.value().source);
        if (!lookup.isEmpty()) {
            // Sources with no spawn egg or block item get no catalyst.
            builder.addInvisibleIngredients(RecipeIngredientRole.CRAFTING_STATION).addItemStack(lookup);
        }

        // Every page of a multi-page table also carries the whole table's drops as invisible output.
        if (recipe.value().pages > 1) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(siblingDrops(recipe.value()));
        }

        // Enchanted books for every enchantment in a drop's pool tag, as invisible output.
        List<LootDrop> drops = recipe.value().drops;
        List<ItemStack> lookups = new ArrayList<>();
        for (LootDrop drop : drops) {
            // Drops without a pool add nothing here.
            drop.pool().ifPresent(pool -> lookups.addAll(enchantedBooks(pool)));
        }
        if (!lookups.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(lookups);
        }

        // Slots lay out on the category's grid, up to its capacity.
        for (int i = 0; i < drops.size() && i < entry.capacity(); i++) {
            final LootDrop drop = drops.get(i);
            // Positions must match those in draw(). With 9 columns, drop 10 sits at x = 1+1*18 =
            // 19, y = 14+1*18 = 32.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 1 + (i % entry.columns()) * CELL, GRID_TOP + (i / entry.columns()) * CELL)
                    .setStandardSlotBackground()
                    .addItemStack(drop.stack())
                    .setSlotName("drop" + i)
                    .addRichTooltipCallback((slotView, tooltip) -> {
                        tooltip.add(chanceLine(drop));
                        drop.requirement().ifPresent(tooltip::add);
                        drop.modifier().ifPresent(id -> tooltip.add(addedBy(id)));
                    });
        }
    }

    // "Added by <mod>" naming whichever modifier put this drop on the table: the mod name, or
    // the namespace where no mod name is known for it.
    private Component addedBy(Identifier modifier) {
        // When the mod name comes back empty, the namespace is shown instead.
        String name = modIds.getModNameForModId(modifier.getNamespace());
        return Component.translatable("jeistuff.requirement.added_by", name.isEmpty() ? modifier.getNamespace() : name)
                .withStyle(ChatFormatting.GRAY);
    }

    /**
     * Draws the name right-aligned on the title row, beside the label.
     */
    private void drawModName(GuiGraphicsExtractor guiGraphics, Font font, Identifier source, int titleWidth) {
        // Only the mob loot category shows the source's mod name.
        if (!entry.id().equals(LootCategories.MOB_LOOT.id())) {
            return;
        }
        String name = modIds.getModNameForModId(source.getNamespace());
        if (name.isEmpty()) {
            return;
        }
        int width = entry.columns() * CELL + 2;
        // Keep clear of the title: ellipsize the name to the room left beside it.
        int room = width - titleWidth - MOD_GAP;
        String shown = font.plainSubstrByWidth(name, room);
        if (shown.isEmpty()) {
            return;
        }
        if (shown.length() < name.length()) {
            // Cut again with the ellipsis width reserved, so the name plus "..." still fits in the
            // room.
            shown = font.plainSubstrByWidth(name, room - font.width(ELLIPSIS)) + ELLIPSIS;
        }
        // Right-aligned: the text ends at the category's right edge.
        guiGraphics.text(font, shown, width - font.width(shown), 2, MOD_COLOR, false);
    }

    /** One enchanted book per enchantment in the tag the pool id names, read from the client
     * level's registries; empty without a level or such a tag. */
    private static List<ItemStack> enchantedBooks(Identifier pool) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a client level no registries can be read, so pools yield no books.
        if (minecraft.level == null) {
            return List.of();
        }
        Optional<HolderSet.Named<Enchantment>> tag = minecraft.level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(TagKey.create(Registries.ENCHANTMENT, pool));
        if (tag.isEmpty()) {
            return List.of();
        }
        List<ItemStack> books = new ArrayList<>();
        for (Holder<Enchantment> enchantment : tag.get()) {
            // Each book carries its enchantment at level 1.
            books.add(LootDrop.enchantedBook(enchantment, 1));
        }
        return books;
    }

    @Override
    public void draw(RecipeHolder<LootRecipe> recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        LootRecipe value = recipe.value();
        List<LootDrop> drops = value.drops;

        // Multi-page tables show the source name together with the page number.
        Component label = value.pages > 1 ? Component.translatable("jeistuff.tooltip.page", sourceName(value.source), value.page + 1, value.pages) : sourceName(value.source);
        guiGraphics.text(font, label, 0, 2, TEXT_COLOR, false);
        // The label's width sets how much room drawModName has left.
        drawModName(guiGraphics, font, value.source, font.width(label));

        // Same bounds and cell positions as setRecipe, so marks land on their slots.
        for (int i = 0; i < drops.size() && i < entry.capacity(); i++) {
            int x = 1 + (i % entry.columns()) * CELL;
            int y = GRID_TOP + (i / entry.columns()) * CELL;

            LootDrop drop = drops.get(i);
            // An asterisk marks drops that have a requirement.
            if (drop.requirement().isPresent()) {
                String mark = "*";
                guiGraphics.pose().pushMatrix();
                // The asterisk sits at the cell's right edge, 3 pixels below its top.
                guiGraphics.text(font, mark, x + CELL - font.width(mark), y + 3, TEXT_COLOR, false);
                guiGraphics.pose().popMatrix();
            }
        }
    }

    /** All drops across the pages of a recipe's loot table, read off this category's
     * multi-page recipes; empty where the table has none. */
    private List<ItemStack> siblingDrops(LootRecipe recipe) {
        // The index is built once per category instance. Recipes added to ClientRecipeCache later
        // are not picked up.
        if (siblings == null) {
            Map<Identifier, List<ItemStack>> index = new HashMap<>();
            for (RecipeHolder<LootRecipe> holder : ClientRecipeCache.getLootRecipes(entry.id())) {
                LootRecipe value = holder.value();
                // Single-page recipes are left out, so their source falls through to the empty
                // default below.
                if (value.pages <= 1) {
                    continue;
                }
                // Keyed by source, so all pages of one table pool into one list, duplicates
                // included.
                List<ItemStack> all = index.computeIfAbsent(value.source, id -> new ArrayList<>());
                for (LootDrop drop : value.drops) {
                    all.add(drop.stack());
                }
            }
            siblings = index;
        }
        return siblings.getOrDefault(recipe.source, List.of());
    }

    /** Tooltip line for the drop chance: exact when certain, unknown at 100% or more,
     * otherwise an upper bound. */
    private static Component chanceLine(LootDrop drop) {
        if (drop.certain()) {
            return Component.translatable("jeistuff.tooltip.chance", formatChance(drop.chance()));
        }
        // An uncertain chance of 100% or more gives no usable bound, so it shows as unknown.
        if (drop.chance() >= 1.0f) {
            return Component.translatable("jeistuff.tooltip.chance_unknown");
        }
        return Component.translatable("jeistuff.tooltip.chance_at_most", formatChance(drop.chance()));
    }

    // Whole percents at 10% and up, two decimals below.
    private static String formatChance(float chance) {
        // 0.25 gives "25%", and 0.0125 gives 1.25, shown as "1.25%".
        float percent = chance * 100.0f;
        return percent >= 10.0f ? String.format("%.0f%%", percent) : String.format("%.2f%%", percent);
    }

    // A display name for a loot source: the entity, a contributed name, a villager profession,
    // the cat, a block, or else the title-cased last path segment.
    private static Component sourceName(Identifier source) {
        // Entity ids are tried first, before compat names or path guesses.
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(source)) {
            return BuiltInRegistries.ENTITY_TYPE.get(source).map(holder -> holder.value().getDescription()).orElseGet(Component::empty);
        }

        // Names contributed by compat modules win over the path-based guesses below.
        Optional<Component> contributed = Compat.sourceName(source);
        if (contributed.isPresent()) {
            return contributed.get();
        }

        String path = source.getPath();
        if (path.startsWith(HERO_OF_THE_VILLAGE)) {
            // For example, "gameplay/hero_of_the_village/armorer_gift" yields "armorer". An
            // unregistered profession falls through to the checks below.
            String profession = path.substring(HERO_OF_THE_VILLAGE.length());
            if (profession.endsWith(GIFT_SUFFIX)) {
                profession = profession.substring(0, profession.length() - GIFT_SUFFIX.length());
            }
            // Reuse the villager's own translation, so the name follows the language.
            if (BuiltInRegistries.VILLAGER_PROFESSION.containsKey(source.withPath(profession))) {
                return Component.translatable("entity.minecraft.villager." + profession);
            }
        }

        // The cat's morning gift reads as the cat.
        if (path.equals(CAT_GIFT)) {
            return Component.translatable("entity.minecraft.cat");
        }

        // Block loot tables are named after their block.
        if (path.startsWith(BLOCKS)) {
            // "blocks/stone" looks up the block "stone" in the source's namespace.
            Identifier block = source.withPath(path.substring(BLOCKS.length()));
            if (BuiltInRegistries.BLOCK.containsKey(block)) {
                return BuiltInRegistries.BLOCK.get(block).map(holder -> holder.value().getName()).orElseGet(Component::empty);
            }
        }

        // With no '/' in the path, lastIndexOf gives -1, so the whole path is title-cased.
        return Component.literal(LootCategories.titleCase(path.substring(path.lastIndexOf('/') + 1)));
    }

    /** The entity type whose loot a source id names, if it names one; else null. */
    @Nullable
    private static EntityType<?> entityFor(Identifier source) {
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(source)) {
            return BuiltInRegistries.ENTITY_TYPE.get(source).map(Holder::value).orElse(null);
        }
        String path = source.getPath();
        // Every hero-of-the-village table maps to the villager, whatever the profession.
        if (path.startsWith(HERO_OF_THE_VILLAGE)) {
            return EntityType.VILLAGER;
        }
        if (path.equals(CAT_GIFT)) {
            return EntityType.CAT;
        }
        if (path.equals(PIGLIN_BARTERING)) {
            return EntityType.PIGLIN;
        }
        return null;
    }

    /** The source's spawn egg, or the item for a block source; EMPTY otherwise. */
    private static ItemStack lookupItem(Identifier source) {
        EntityType<?> type = entityFor(source);
        if (type != null) {
            // Entities without a spawn egg give EMPTY, so setRecipe adds no catalyst.
            return SpawnEggItem.byId(type).map(ItemStack::new).orElse(ItemStack.EMPTY);
        }
        String path = source.getPath();
        if (path.startsWith(BLOCKS)) {
            Identifier block = source.withPath(path.substring(BLOCKS.length()));
            if (BuiltInRegistries.BLOCK.containsKey(block)) {
                Item item = BuiltInRegistries.BLOCK.get(block).map(holder -> LootCategories.entryItem(holder.value())).orElse(Items.AIR);
                // A block whose entry item is AIR has no item form, so it gets EMPTY.
                return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
            }
        }
        return ItemStack.EMPTY;
    }
}
