package cy.jdkdigital.jeistuff.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import org.jetbrains.annotations.Nullable;

/**
 * The loot categories: synthetic JEI recipe types for loot the game does not expose as recipes -
 * what mobs drop, what chests hold, what piglins give for gold, gifts, what plants drop, and what
 * fishing yields.
 */
public final class LootCategories {
    /**
     * Each page holds columns times rows results, so mob loot shows 8 x 5 = 40 per page and chest
     * loot 8 x 6 = 48.
     */
    public static final Entry MOB_LOOT = new Entry(id("mob_loot"), Items.DIAMOND_SWORD, 8, 5);
    public static final Entry CHEST_LOOT = new Entry(id("chest_loot"), Items.CHEST, 8, 6);
    public static final Entry BARTERING = new Entry(id("bartering"), Items.GOLD_INGOT, 8, 4);
    public static final Entry GIFTS = new Entry(id("gifts"), Items.BELL, 8, 3);
    public static final Entry PLANT_DROPS = new Entry(id("plant_drops"), Items.WHEAT_SEEDS, 8, 2);
    public static final Entry FISHING = new Entry(id("fishing"), Items.FISHING_ROD, 8, 5);

    /** The loot-table path prefix that belongs to the mob category. */
    public static final String ENTITY_PREFIX = "entities/";

    /** The six categories, in tab order. */
    public static final List<Entry> ALL = List.of(MOB_LOOT, CHEST_LOOT, BARTERING, GIFTS, PLANT_DROPS, FISHING);

    private LootCategories() {
    }

    /** The category a loot table file belongs to, or null when it belongs to none. */
    public static @Nullable Entry forLootTable(Identifier id) {
        String path = id.getPath();
        // Only the path is checked and the namespace is ignored, so a table at "anymod:entities/x"
        // also counts as mob loot. Plant drops and fishing are never returned here; fishing comes
        // only from forParamSet.
        if (path.startsWith(ENTITY_PREFIX)) {
            return MOB_LOOT;
        }
        if (path.startsWith("chests/")) {
            return CHEST_LOOT;
        }
        if (path.equals("gameplay/piglin_bartering")) {
            return BARTERING;
        }
        if (path.startsWith("gameplay/hero_of_the_village/") || path.equals("gameplay/cat_morning_gift")) {
            return GIFTS;
        }
        return null;
    }

    /** The category for a loot table parameter set. */
    public static @Nullable Entry forParamSet(@Nullable ContextKeySet paramSet) {
        // These are identity comparisons against the game's shared param set constants. A null or
        // any other set yields null.
        if (paramSet == LootContextParamSets.PIGLIN_BARTER) {
            return BARTERING;
        }
        if (paramSet == LootContextParamSets.FISHING) {
            return FISHING;
        }
        return null;
    }

    /**
     * The item that stands for a block: its own item, else the first registered block item that
     * places it, else air.
     */
    public static Item entryItem(Block block) {
        Item blockItem = block.asItem();
        if (blockItem != Items.AIR) {
            return blockItem;
        }
        // The lookup is built once, on the first call for a block with no item of its own, and is
        // never rebuilt. Items registered after that call are not seen.
        if (placingItems == null) {
            Map<Block, Item> items = new HashMap<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (item instanceof BlockItem bi) {
                    // With putIfAbsent, the first block item in registry iteration order wins when
                    // several items place the same block.
                    items.putIfAbsent(bi.getBlock(), item);
                }
            }
            placingItems = items;
        }
        return placingItems.getOrDefault(block, Items.AIR);
    }

    private static @Nullable Map<Block, Item> placingItems;

    /** Bushes, sword-efficient blocks and crops count as plants; leaves never do. */
    public static boolean isPlant(BlockState state) {
        // Leaves are checked first so that a leaf block carrying the sword-efficient tag is still
        // not a plant.
        if (state.is(BlockTags.LEAVES)) {
            return false;
        }
        return state.getBlock() instanceof BushBlock
                || state.is(BlockTags.SWORD_EFFICIENT)
                || state.is(BlockTags.CROPS);
    }

    /** A loot table path rendered as a spaced, capitalised name: {@code zombie_villager} -> "Zombie Villager" */
    public static String titleCase(String path) {
        StringBuilder name = new StringBuilder(path.length());
        boolean upper = true;
        // Each '_' or '/' becomes a space and capitalises the next character, so
        // "chests/simple_dungeon" gives "Chests Simple Dungeon". Other characters keep their case.
        // Two separators in a row give two spaces, and an empty path gives "".
        for (char c : path.toCharArray()) {
            if (c == '_' || c == '/') {
                name.append(' ');
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }

    /**
     * This is a linear scan over ALL. It returns null for any id that is not one of the six
     * categories.
     */
    public static @Nullable Entry byId(Identifier id) {
        for (Entry entry : ALL) {
            if (entry.id().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("jeistuff", path);
    }

    /** One category's identity and tile geometry: its icon and how many results fit a page. */
    public record Entry(Identifier id, Item icon, int columns, int rows) {
        public int capacity() {
            return columns * rows;
        }
    }
}
