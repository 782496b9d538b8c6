/*
 * Builds the trade recipes shown for villagers and the wandering trader: one recipe per profession
 * that has any trade, then one for the wandering trader. Trade hints from the data pack registry
 * are first grouped by trader and level. Each trader then merges the offers its trade table
 * yields, drawn against a freshly created trader entity, with the hints under its own key, and
 * removes that key from the hint map. The finished list sits in a static cache that invalidate
 * swaps for a new empty list, and an empty cache is rebuilt on the next call that passes a level.
 */
package cy.jdkdigital.jeistuff.recipe;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.trade.TradeCategories;
import cy.jdkdigital.jeistuff.trade.TradeHint;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.npc.villager.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public final class TradeRecipes
{
    private TradeRecipes() {
    }

    /**
     * Swaps in a new list instead of clearing the old one, so a list already returned keeps its
     * recipes while the next call with a level scans again.
     */
    public static void invalidate() {
        cachedTradeRecipes = new ArrayList<>();
    }
    private static List<RecipeHolder<VillagerTradeRecipe>> cachedTradeRecipes = new ArrayList<>();

    // Each listing draws its offer from a fresh random with this seed, so prices and enchantments are
    // the same on every scan, whatever order the listings are asked in
    private static final long OFFER_SEED = 0L;

    /**
     * With a null level the cached list is returned as is, even when empty. When the game yields
     * no trades and there are no hints, the result stays empty, so every later call scans again.
     */
    public static List<RecipeHolder<VillagerTradeRecipe>> getAllVillagerTradeRecipes(ServerLevel level) {
        // An empty cache means "not built", as in LootRecipes.
        if (level != null && cachedTradeRecipes.isEmpty()) {
            // This key names the wandering trader's recipe and also collects every hint that has
            // no profession.
            var wanderingTrader = BuiltInRegistries.ENTITY_TYPE.getKey(EntityType.WANDERING_TRADER);
            // Hints by the trader they join, then by level
            var hints = hints(level, wanderingTrader);

            var recipes = new ArrayList<RecipeHolder<VillagerTradeRecipe>>();
            for (var profession : BuiltInRegistries.VILLAGER_PROFESSION.listElements().toList()) {
                var name = profession.key().identifier();
                // Removing the profession's hints both hands them to this trader and keeps them
                // out of the unknown-profession warning below. A profession without a trade table
                // passes null, which levels treats as no table offers.
                var trades = levels(level, EntityType.VILLAGER, VillagerTrades.TRADES.get(profession.key()), hints.remove(name));
                if (!trades.isEmpty()) {
                    // A profession with neither table offers nor hints gets no recipe.
                    recipes.add(recipe(TradeCategories.VILLAGER, name, jobSites(profession.value()), trades));
                }
            }

            var wandering = levels(level, EntityType.WANDERING_TRADER, VillagerTrades.WANDERING_TRADER_TRADES, hints.remove(wanderingTrader));
            if (!wandering.isEmpty()) {
                recipes.add(recipe(TradeCategories.WANDERING_TRADER, wanderingTrader, Optional.empty(), wandering));
            }

            // Whatever is left names a profession the game doesn't have.
            hints.keySet().forEach(profession -> JeiStuff.LOGGER.warn("JEIStuff trade hints name the unknown profession {}, they are left out", profession));
            JeiStuff.LOGGER.info("JEIStuff read trades of {} traders", recipes.size());
            // The cache is assigned only once the whole list is built.
            cachedTradeRecipes = recipes;
        }

        return cachedTradeRecipes;
    }

    // The hints of the data pack registry; one without a profession joins the wandering trader.
    private static Map<Identifier, Map<Integer, List<VillagerTradeRecipe.VillagerTrade>>> hints(ServerLevel level, Identifier wanderingTrader) {
        // Tree maps keep traders sorted by identifier and levels in ascending order; hints that
        // share a trader and level stay in registry order.
        Map<Identifier, Map<Integer, List<VillagerTradeRecipe.VillagerTrade>>> hints = new TreeMap<>();
        for (TradeHint hint : level.registryAccess().lookupOrThrow(TradeHint.REGISTRY)) {
            hints.computeIfAbsent(hint.profession().orElse(wanderingTrader), key -> new TreeMap<>())
                .computeIfAbsent(hint.level(), key -> new ArrayList<>())
                .add(hint.toTrade());
        }
        return hints;
    }

    // One level per table level or hint level, ascending; the table's offers come first, then the
    // hints. Levels without a single trade are left out.
    private static List<VillagerTradeRecipe.TradeLevel> levels(ServerLevel level, EntityType<?> traderType, @Nullable Int2ObjectMap<VillagerTrades.ItemListing[]> table,
                                                               @Nullable Map<Integer, List<VillagerTradeRecipe.VillagerTrade>> hints) {
        Map<Integer, List<VillagerTradeRecipe.VillagerTrade>> byLevel = new TreeMap<>();
        if (table != null && !table.isEmpty()) {
            // One trader entity serves every listing of the table. create may give null, which
            // offer accepts, and an empty or missing table creates no entity at all.
            Entity trader = traderType.create(level, EntitySpawnReason.NATURAL);
            for (var entry : table.int2ObjectEntrySet()) {
                // The list exists even when every listing of the level fails; such a level is
                // dropped below unless hints fill it.
                var trades = byLevel.computeIfAbsent(entry.getIntKey(), key -> new ArrayList<>());
                for (var listing : entry.getValue()) {
                    offer(level, trader, listing).ifPresent(trades::add);
                }
            }
        }
        if (hints != null) {
            // Example: table levels 1 to 5 plus hints at levels 1 and 6 give six levels, with
            // level 1 holding its table offers first and its hint last.
            hints.forEach((tradeLevel, trades) -> byLevel.computeIfAbsent(tradeLevel, key -> new ArrayList<>()).addAll(trades));
        }

        var levels = new ArrayList<VillagerTradeRecipe.TradeLevel>();
        byLevel.forEach((tradeLevel, trades) -> {
            if (!trades.isEmpty()) {
                // Each level's trades are copied into an unmodifiable list.
                levels.add(new VillagerTradeRecipe.TradeLevel(tradeLevel, List.copyOf(trades)));
            }
        });
        return levels;
    }

    // A listing that offers nothing, or throws, adds no trade.
    private static Optional<VillagerTradeRecipe.VillagerTrade> offer(ServerLevel level, @Nullable Entity trader, VillagerTrades.ItemListing listing) {
        try {
            MerchantOffer offer = listing.getOffer(level, trader, RandomSource.create(OFFER_SEED));
            if (offer == null || offer.getResult().isEmpty()) {
                return Optional.empty();
            }
            // Table offers carry no description. The second cost is kept as the offer gives it, an
            // empty stack when the listing asks for one cost only.
            return Optional.of(new VillagerTradeRecipe.VillagerTrade(offer.getCostA(), offer.getCostB(), offer.getResult(), Optional.empty()));
        } catch (Exception e) {
            // Only Exception is caught; the listing's class name and the stack trace go to the
            // debug log.
            JeiStuff.LOGGER.debug("JEIStuff trade listing {} gave no offer", listing.getClass().getName(), e);
            return Optional.empty();
        }
    }

    // The items of the profession's job site blocks; none when no block has an item.
    private static Optional<Ingredient> jobSites(VillagerProfession profession) {
        // Blocks without an item map to air and are dropped, and distinct keeps one entry when
        // several job site blocks share an item.
        List<Item> items = profession.jobSiteBlocks().stream()
            .map(Holder::value)
            .map(Block::asItem)
            .filter(item -> item != Items.AIR)
            .distinct()
            .toList();
        return items.isEmpty() ? Optional.empty() : Optional.of(Ingredient.of(items.stream()));
    }

    private static RecipeHolder<VillagerTradeRecipe> recipe(TradeCategories.Entry category, Identifier name, Optional<Ingredient> poiBlocks, List<VillagerTradeRecipe.TradeLevel> trades) {
        // E.g. jeistuff:villager_trade/minecraft/farmer, apart from the loot recipe of the same source.
        var id = Identifier.fromNamespaceAndPath("jeistuff", category.id().getPath() + "/" + name.getNamespace() + "/" + name.getPath());
        // The recipe stores the category's full identifier and an unmodifiable copy of the levels.
        return new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), new VillagerTradeRecipe(category.id(), name, poiBlocks, List.copyOf(trades)));
    }
}
