package cy.jdkdigital.jeistuff.loot;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.entries.SequentialEntry;
import net.minecraft.world.level.storage.loot.entries.TagEntry;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.BinomialDistributionGenerator;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Folds a loot table into the drops it can give: per item, the chance that one run of the table
 * gives it at least once, the count it gives on average, and what must hold for it to drop.
 *
 * <p>Nothing is rolled. Each pool is read as the game runs it: its conditions, its rolls, and on
 * each roll one weighted pick among the entries that can pass.</p>
 */
public final class LootAnalyzer {
    /** Drops per table when analysed without a context, kept until invalidate. */
    private static final Map<ResourceKey<LootTable>, List<LootDrop>> CACHE = new HashMap<>();
    /** Number providers we cannot average, logged once per class. */
    private static final Set<String> UNKNOWN_PROVIDERS = new HashSet<>();

    private LootAnalyzer() {
    }

    /**
     * Drops every cached table, and the cached condition descriptions with it, which nothing else
     * clears.
     */
    public static void invalidate() {
        CACHE.clear();
        UNKNOWN_PROVIDERS.clear();
        LootRequirement.invalidate();
    }

    /** The drops of a table with no context, so every condition that needs one stays unknown. */
    public static List<LootDrop> analyse(ServerLevel level, ResourceKey<LootTable> table) {
        List<LootDrop> cached = CACHE.get(table);
        if (cached == null) {
            cached = fold(level, table, null);
            CACHE.put(table, cached);
        }
        return cached;
    }

    /** The drops of a table in a given context; conditions that can be tested in it are. Not cached. */
    public static List<LootDrop> analyse(ServerLevel level, ResourceKey<LootTable> table, LootContext context) {
        // The context now queries this table, so conditions naming a table can be answered; an id
        // already set stays, as in the game.
        context.setQueriedLootTableId(table.identifier());
        return fold(level, table, context);
    }

    /** Params for breaking a block at the origin with a tool (an empty stack for a bare hand). */
    public static LootParams blockParams(ServerLevel level, BlockState state, ItemStack tool) {
        return new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(BlockPos.ZERO))
                .withParameter(LootContextParams.BLOCK_STATE, state)
                .withParameter(LootContextParams.TOOL, tool)
                .create(LootContextParamSets.BLOCK);
    }

    public static LootContext blockContext(ServerLevel level, BlockState state, ItemStack tool) {
        return new LootContext.Builder(blockParams(level, state, tool)).create(Optional.empty());
    }

    /**
     * The chance that a whole count drawn from a number provider is at least one: a uniform 0..2
     * gives 2 in 3, a binomial 1 minus missing every trial; anything else by its mean.
     */
    private static float atLeastOne(NumberProvider provider) {
        if (provider instanceof UniformGenerator uniform) {
            int low = Math.round(expectedValue(uniform.min()));
            int high = Math.round(expectedValue(uniform.max()));
            if (high <= low) {
                return low >= 1 ? 1F : 0F;
            }
            return Math.clamp((high - Math.max(low, 1) + 1) / (float) (high - low + 1), 0F, 1F);
        }
        if (provider instanceof BinomialDistributionGenerator binomial) {
            return 1F - (float) Math.pow(1F - expectedValue(binomial.p()), expectedValue(binomial.n()));
        }
        return Math.round(expectedValue(provider)) >= 1 ? 1F : 0F;
    }

    /**
     * The mean of a number provider. Constants are themselves, uniform ranges their midpoint and
     * binomials n times p; anything else counts as 1.
     */
    public static float expectedValue(NumberProvider provider) {
        if (provider instanceof ConstantValue constant) {
            return constant.value();
        }
        if (provider instanceof UniformGenerator uniform) {
            // E.g. 1..3 gives 2. The ends may be providers themselves.
            return (expectedValue(uniform.min()) + expectedValue(uniform.max())) / 2F;
        }
        if (provider instanceof BinomialDistributionGenerator binomial) {
            // E.g. 3 trials at 0.5 give 1.5.
            return expectedValue(binomial.n()) * expectedValue(binomial.p());
        }
        if (UNKNOWN_PROVIDERS.add(provider.getClass().getName())) {
            JeiStuff.LOGGER.debug("JEIStuff cannot average number provider {}, counting it as 1", provider.getClass().getName());
        }
        return 1F;
    }

    /** Whether the conditions can pass in this context; see LootConditions.possible. */
    public static boolean possible(LootContext context, ContextKeySet contextType, List<LootItemCondition> conditions) {
        return LootConditions.possible(context, contextType, conditions);
    }

    /** Whether the conditions are proved always to pass in this context. */
    public static boolean certain(LootContext context, List<LootItemCondition> conditions) {
        return new LootConditions(context).odds(conditions).certain();
    }

    /** The requirement label of one condition, or empty when nothing remains to be met. */
    public static Optional<Component> requirement(LootContext context, LootItemCondition condition) {
        return LootConditions.requirement(context, condition);
    }

    private static List<LootDrop> fold(ServerLevel level, ResourceKey<LootTable> key, @Nullable LootContext context) {
        LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
        Walk walk = new Walk(level, context, table.getParamSet());
        walk.visiting.add(key);

        List<LootDrop> drops = new ArrayList<>();
        for (Found found : walk.table(table).values()) {
            // Items that cannot drop at all are left out.
            if (found.chance <= 0F) {
                continue;
            }
            float chance = Math.min(found.chance, 1F);
            // The stack shows what one drop gives on average when it drops, e.g. 2-3 berries
            // always dropping show as 3 (2.5 rounded); never less than 1.
            int shown = Math.max(1, Math.round(found.count / chance));
            Optional<Component> requirement = found.requirements.isEmpty() ? Optional.empty()
                    : Optional.of(ComponentUtils.formatList(List.copyOf(found.requirements), Component.literal(", ")));
            drops.add(new LootDrop(found.stack.copyWithCount(shown), chance, found.count, requirement, found.pool, found.certain));
        }
        // The sort is stable, so equal chances keep the order the table lists them in.
        drops.sort(Comparator.comparingDouble(LootDrop::chance).reversed());
        return List.copyOf(drops);
    }

    /** What one item does across a run: its chance of dropping at least once and its expected count. */
    private record Found(ItemStack stack, Optional<Identifier> pool, float chance, float count, boolean certain,
                         Set<Component> requirements) {
        private Key key() {
            return new Key(stack.getItem(), pool);
        }

        private Found with(float chance, float count) {
            return new Found(stack, pool, chance, count, certain, requirements);
        }

        /** Under some odds: the chance and count scale, the certainty and requirements join. */
        private Found under(Odds odds, float share) {
            return new Found(stack, pool, chance * share, count * share, certain && odds.certain(),
                    Odds.union(requirements, odds.requirements()));
        }

        /** Joined with the same item from elsewhere, with the chances as given. */
        private Found join(Found other, float chance) {
            return new Found(stack, pool, chance, count + other.count, certain && other.certain,
                    Odds.union(requirements, other.requirements));
        }
    }

    /** Items stay apart by the enchantment pool they draw from, so each pool keeps its books. */
    private record Key(Item item, Optional<Identifier> pool) {
    }

    /**
     * One entry the pool's weighted pick can land on, with the odds of the path to it and the
     * alternatives entry it is one choice of, if any.
     */
    private record Candidate(LootPoolSingletonContainer entry, Odds path, @Nullable Holder<Item> item, @Nullable AlternativesEntry slot) {
    }

    /** One walk of a table: the context, the param set of the walked table and the tables being walked. */
    private static final class Walk {
        private final ServerLevel level;
        private final @Nullable LootContext context;
        private final LootConditions conditions;
        private final ContextKeySet paramSet;
        /** Tables on the current path, so a table that includes itself is not followed again. */
        private final Set<ResourceKey<LootTable>> visiting = new HashSet<>();

        private Walk(ServerLevel level, @Nullable LootContext context, ContextKeySet paramSet) {
            this.level = level;
            this.context = context;
            this.conditions = new LootConditions(context);
            this.paramSet = paramSet;
        }

        /** The odds of conditions; those that cannot pass in the context count as 0. */
        private Odds odds(List<LootItemCondition> list) {
            if (context != null && !LootConditions.possible(context, paramSet, list)) {
                return Odds.of(0F);
            }
            return conditions.odds(list);
        }

        /** Every pool runs once, independently of the others. */
        private Map<Key, Found> table(LootTable table) {
            Map<Key, Found> result = new LinkedHashMap<>();
            for (LootPool pool : table.pools) {
                for (Found found : pool(pool, table.functions).values()) {
                    independent(result, found);
                }
            }
            return result;
        }

        /** One run of a pool; the table's functions finish each pick after the entry's and the pool's. */
        private Map<Key, Found> pool(LootPool pool, List<LootItemFunction> tableFunctions) {
            Map<Key, Found> perRoll = new LinkedHashMap<>();
            Odds gate = odds(pool.conditions);
            // Bonus rolls scale with luck, which is none, as the game rolls without it.
            float rolls = expectedValue(pool.rolls);
            if (gate.chance() <= 0F || rolls <= 0F) {
                return perRoll;
            }

            List<Candidate> candidates = new ArrayList<>();
            for (LootPoolEntryContainer entry : pool.entries) {
                expand(entry, Odds.CERTAIN, null, candidates);
            }
            // Entries that cannot pass were never added, so they take no share of the weight, as
            // the game only draws from entries that pass. An alternatives entry offers one child
            // at most, so its children share one place: their weights averaged by how often each
            // is the one reached.
            float total = 0;
            Map<AlternativesEntry, float[]> slots = new IdentityHashMap<>();
            for (Candidate candidate : candidates) {
                if (candidate.slot == null) {
                    total += weight(candidate.entry);
                } else {
                    float[] slot = slots.computeIfAbsent(candidate.slot, key -> new float[2]);
                    slot[0] += weight(candidate.entry) * candidate.path.chance();
                    slot[1] += candidate.path.chance();
                }
            }
            for (float[] slot : slots.values()) {
                total += slot[0] / slot[1];
            }
            if (total <= 0) {
                return perRoll;
            }

            for (Candidate candidate : candidates) {
                int weight = weight(candidate.entry);
                if (weight <= 0) {
                    continue;
                }
                // E.g. weights 3 and 1 give 0.75 and 0.25, times the odds of the path.
                float pick = weight / total * candidate.path.chance();
                for (Found found : yields(candidate)) {
                    Found applied = apply(apply(apply(found, candidate.entry.functions), pool.functions), tableFunctions);
                    // One roll picks one entry, so the picks that give the same item add up.
                    Found under = applied.under(candidate.path, pick);
                    perRoll.merge(under.key(), under, (a, b) -> a.join(b, Math.min(1F, a.chance + b.chance)));
                }
            }

            Map<Key, Found> result = new LinkedHashMap<>();
            for (Map.Entry<Key, Found> entry : perRoll.entrySet()) {
                Found found = entry.getValue();
                // At least once over the rolls: 1 minus missing every roll, e.g. 0.5 over 2 rolls
                // gives 0.75; the count adds up over the rolls.
                float chance = 1F - (float) Math.pow(1F - Math.min(found.chance, 1F), rolls);
                result.put(entry.getKey(), found.with(chance, found.count * rolls).under(gate, gate.chance()));
            }
            return result;
        }

        /**
         * Adds the picks an entry offers to the pool, each with the odds of the path to it, and
         * returns the odds that the entry itself passes (which alternatives and sequences read).
         */
        private Odds expand(LootPoolEntryContainer entry, Odds path, @Nullable AlternativesEntry slot, List<Candidate> out) {
            Odds own = odds(entry.conditions);
            if (own.chance() <= 0F) {
                return own;
            }
            Odds here = path.and(own);
            if (entry instanceof AlternativesEntry alternatives) {
                // The first child that passes wins; a later child is only reached when every
                // earlier one failed, e.g. a first child at 0.25 leaves 0.75 to the next.
                Odds remainder = Odds.CERTAIN;
                for (LootPoolEntryContainer child : alternatives.children) {
                    if (remainder.chance() <= 0F) {
                        break;
                    }
                    remainder = remainder.and(LootConditions.inverted(expand(child, here.and(remainder), slot == null ? alternatives : slot, out)));
                }
                // It passes unless every child failed.
                return own.and(remainder.certain() ? Odds.of(1F - remainder.chance())
                        : new Odds(1F, false, remainder.opaque(), Set.of()));
            }
            if (entry instanceof SequentialEntry sequence) {
                // Children run in order until one fails; each is reached only when all before it
                // passed.
                Odds reached = Odds.CERTAIN;
                for (LootPoolEntryContainer child : sequence.children) {
                    reached = reached.and(expand(child, here.and(reached), slot, out));
                    if (reached.chance() <= 0F) {
                        break;
                    }
                }
                return own.and(reached);
            }
            if (entry instanceof CompositeEntryBase group) {
                // A group offers every child and passes whatever they do.
                for (LootPoolEntryContainer child : group.children) {
                    expand(child, here, slot, out);
                }
                return own;
            }
            if (entry instanceof TagEntry tag && tag.expand) {
                // An expanded tag offers each of its items as an entry of the tag's own weight.
                for (Holder<Item> item : tagItems(tag.tag)) {
                    out.add(new Candidate(tag, here, item, slot));
                }
                return own;
            }
            if (entry instanceof LootPoolSingletonContainer single) {
                out.add(new Candidate(single, here, null, slot));
            }
            return own;
        }

        /** The weight an entry draws with; luck would add its quality, but there is none. */
        private static int weight(LootPoolSingletonContainer entry) {
            return Math.max(entry.weight, 0);
        }

        /** What one pick of an entry gives, before the entry's functions. */
        private List<Found> yields(Candidate candidate) {
            List<Found> found = new ArrayList<>();
            if (candidate.item != null) {
                found.add(one(candidate.item));
            } else if (candidate.entry instanceof LootItem item) {
                found.add(one(item.item));
            } else if (candidate.entry instanceof TagEntry tag) {
                // A tag that is not expanded gives one of every item in it.
                for (Holder<Item> item : tagItems(tag.tag)) {
                    found.add(one(item));
                }
            } else if (candidate.entry instanceof NestedLootTable nested) {
                found.addAll(nested(nested).values());
            }
            // Empty entries and dynamic drops give nothing that can be shown.
            return found;
        }

        private Map<Key, Found> nested(NestedLootTable nested) {
            return nested.contents.map(key -> {
                // A table already being walked would loop; the game stops it the same way.
                if (!visiting.add(key)) {
                    JeiStuff.LOGGER.debug("JEIStuff loot table {} includes itself", key.identifier());
                    return Map.<Key, Found>of();
                }
                try {
                    return table(level.getServer().reloadableRegistries().getLootTable(key));
                } finally {
                    visiting.remove(key);
                }
            }, this::table);
        }

        private static Found one(Holder<Item> item) {
            return new Found(new ItemStack(item.value()), Optional.empty(), 1F, 1F, true, Set.of());
        }

        private static List<Holder<Item>> tagItems(TagKey<Item> tag) {
            return BuiltInRegistries.ITEM.get(tag).map(set -> set.stream().toList()).orElse(List.of());
        }

        /** The functions that change what is shown: counts and random enchanting. */
        private Found apply(Found found, List<LootItemFunction> functions) {
            for (LootItemFunction function : functions) {
                found = apply(found, function);
            }
            return found;
        }

        private Found apply(Found found, LootItemFunction function) {
            if (function instanceof SetItemCountFunction count) {
                // The count is set (or added to) on each drop, so it scales with the chance; a
                // negative count gives nothing. When the function may not run, the old count
                // keeps the rest.
                float gate = odds(count.predicates).chance();
                float set = Math.max(0F, (count.add ? found.count : 0F) + found.chance * expectedValue(count.value));
                // A set count of 0 drops nothing, so only counts of one or more keep the chance.
                float kept = count.add ? 1F : gate * atLeastOne(count.value) + (1F - gate);
                return found.with(found.chance * kept, gate * set + (1F - gate) * found.count);
            }
            if (function instanceof EnchantedCountIncreaseFunction increase) {
                // Each level of the killer's enchantment adds the value, up to the limit when one
                // is set. Without a killer the level is 0 and nothing changes.
                int enchantLevel = conditions.attackerEnchantmentLevel(increase.enchantment);
                if (enchantLevel <= 0) {
                    return found;
                }
                float gate = odds(increase.predicates).chance();
                float raised = found.count + found.chance * enchantLevel * expectedValue(increase.value);
                if (increase.limit > 0) {
                    raised = Math.min(raised, found.chance * increase.limit);
                }
                return found.with(found.chance, gate * raised + (1F - gate) * found.count);
            }
            if (function instanceof EnchantRandomlyFunction enchant) {
                return enchanted(found, enchant.options);
            }
            return found;
        }

        /**
         * A randomly enchanted drop draws from a set of enchantments: a book becomes an enchanted
         * book, and a tag is kept as the drop's pool so every member can be shown.
         */
        private static Found enchanted(Found found, Optional<HolderSet<Enchantment>> options) {
            Optional<Identifier> pool = options.flatMap(set -> set.unwrap().left()).map(TagKey::location);
            ItemStack stack = found.stack;
            if (stack.is(Items.BOOK)) {
                // A single listed enchantment is known, so its book can carry it.
                List<Holder<Enchantment>> single = options.flatMap(set -> set.unwrap().right())
                        .filter(list -> list.size() == 1).orElse(List.of());
                stack = single.isEmpty() ? new ItemStack(Items.ENCHANTED_BOOK, stack.getCount())
                        : LootDrop.enchantedBook(single.getFirst(), stack.getCount());
            }
            return new Found(stack, pool.isPresent() ? pool : found.pool, found.chance, found.count, found.certain,
                    found.requirements);
        }

        /** Adds a drop from an independent pool: at least one of them gives it, and the counts add up. */
        private static void independent(Map<Key, Found> result, Found found) {
            result.merge(found.key(), found, (a, b) -> a.join(b, 1F - (1F - a.chance) * (1F - b.chance)));
        }
    }
}
