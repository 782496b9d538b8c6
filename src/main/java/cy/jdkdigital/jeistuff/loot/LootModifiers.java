package cy.jdkdigital.jeistuff.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.mixin.LootModifierInvoker;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.CompositeLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

import org.jetbrains.annotations.Nullable;

/**
 * What can be read from a global loot modifier's data: the loot tables it patches, the
 * conditions it runs under, and the blocks it looks at.
 *
 * <p>A modifier's <em>additions</em> are not in its data but in its {@code doApply} code,
 * so they are found by running it against a given context.</p>
 */
public final class LootModifiers {
    /**
     * The manager is created here rather than looked up, so modifiers are only those this instance
     * holds.
     */
    public static final LootModifierManager MANAGER = new LootModifierManager();
    private static final String ALL_OF = "minecraft:all_of";

    /**
     * Modifiers whose {@code doApply} asked for a parameter they were not given, keyed by
     * class and parameter so each is noted once.
     */
    private static final Set<String> INAPPLICABLE = new HashSet<>();
    /** Modifiers that failed for any other reason. */
    private static final Set<String> UNREADABLE = new HashSet<>();

    /**
     * Valid only while loaded is true; invalidate resets both together.
     */
    private static List<Entry> cached = List.of();
    private static boolean loaded;

    private LootModifiers() {
    }

    /**
     * Also clears the noted-once sets, so a modifier that still fails after a reload is logged
     * again.
     */
    public static void invalidate() {
        cached = List.of();
        loaded = false;
        UNREADABLE.clear();
        INAPPLICABLE.clear();
    }

    /**
     * After the first call the cached list is returned whatever level is passed, until invalidate.
     */
    public static List<Entry> all(ServerLevel level) {
        if (loaded) {
            return cached;
        }
        // Registry-aware ops let codecs that refer to registry entries encode; plain JsonOps could
        // fail on them.
        RegistryOps<JsonElement> json = level.registryAccess().createSerializationContext(JsonOps.INSTANCE);
        // Every loaded loot table id, used to tell a table reference apart from any other
        // id-shaped string.
        Collection<Identifier> known = level.getServer().reloadableRegistries()
            .lookup().lookupOrThrow(Registries.LOOT_TABLE).listElementIds().map(ResourceKey::identifier).toList();

        List<Entry> entries = new ArrayList<>();
        for (IGlobalLootModifier modifier : MANAGER.getSortedModifiers()) {
            // A modifier that will not encode gets null data, so it is still listed, with no
            // conditions, tables or blocks.
            JsonElement data = IGlobalLootModifier.DIRECT_CODEC.encodeStart(json, modifier).result().orElse(null);
            entries.add(new Entry(MANAGER.getId(modifier), modifier, conditionsOf(data, json),
                tablesOf(data, known), blocksOf(data)));
        }
        // The cached list is immutable, so callers cannot change what later calls return.
        cached = List.copyOf(entries);
        loaded = true;
        JeiStuff.LOGGER.info("JEIStuff reading {} global loot modifiers", cached.size());
        return cached;
    }

    /**
     * What this modifier appends to {@code context}'s loot, or nothing when it cannot be read.
     */
    public static List<ItemStack> additions(IGlobalLootModifier modifier, LootContext context) {
        // Only modifiers carrying the mixin invoker can be run; others add nothing.
        if (!(modifier instanceof LootModifierInvoker invoker)) {
            return List.of();
        }
        try {
            // doApply gets a fresh, empty mutable list to append to. A null element in its result
            // makes List.copyOf throw, which lands in the Throwable branch.
            return List.copyOf(invoker.jeistuff$doApply(new ObjectArrayList<>(), context));
        } catch (NoSuchElementException e) {
            // A NoSuchElementException whose message is not a parameter id is treated as a real
            // failure.
            if (!missingParameter(modifier, e)) {
                unreadable(modifier, e);
            }
            return List.of();
        } catch (Throwable t) {
            unreadable(modifier, t);
            return List.of();
        }
    }

    /**
     * A {@code doApply} that wants a parameter the context does not have is a modifier for a
     * different kind of loot table. Returns {@code true} when that is what happened, so it is
     * not reported as a failure.
     */
    private static boolean missingParameter(IGlobalLootModifier modifier, NoSuchElementException e) {
        String requested = e.getMessage();
        // The message must contain a colon and parse as an id. For example, "minecraft:tool"
        // counts, while "No value present" fails both checks.
        if (requested == null || !requested.contains(":") || Identifier.tryParse(requested) == null) {
            return false;
        }
        // Noted once per modifier and parameter; the set is cleared on invalidate.
        if (INAPPLICABLE.add(modifier.getClass().getName() + requested)) {
            JeiStuff.LOGGER.debug("JEIStuff loot modifier {} wants {}, so it is skipped on tables that have none",
                modifier.getClass().getName(), requested);
        }
        return true;
    }

    private static void unreadable(IGlobalLootModifier modifier, Throwable t) {
        // Keyed by class only, so every instance of a failing class shares one warning.
        if (UNREADABLE.add(modifier.getClass().getName())) {
            JeiStuff.LOGGER.warn("JEIStuff cannot read loot modifier {}, whatever it adds will be missing ({}: {})",
                modifier.getClass().getName(), t.getClass().getSimpleName(), t.getMessage());
            JeiStuff.LOGGER.debug("JEIStuff loot modifier {} threw", modifier.getClass().getName(), t);
        }
    }

    /** The loot tables this modifier patches: any string field that names a known loot table. */
    private static List<Identifier> tablesOf(@Nullable JsonElement data, Collection<Identifier> known) {
        if (data == null || !data.isJsonObject()) {
            return List.of();
        }
        List<Identifier> tables = new ArrayList<>();
        for (Map.Entry<String, JsonElement> field : data.getAsJsonObject().entrySet()) {
            // Only top-level string fields are read. The conditions array and nested objects are
            // never searched for tables.
            if (field.getKey().equals("conditions") || !field.getValue().isJsonPrimitive()
                || !field.getValue().getAsJsonPrimitive().isString()) {
                continue;
            }
            Identifier id = Identifier.tryParse(field.getValue().getAsString());
            // A string counts only when a loaded table has that exact id. For example,
            // "minecraft:diamond" is dropped unless a table is named so.
            if (id != null && known.contains(id)) {
                tables.add(id);
            }
        }
        return List.copyOf(tables);
    }

    /**
     * The blocks this modifier looks at, read from the block fields of its conditions,
     * including those nested in an all_of.
     */
    private static List<Identifier> blocksOf(@Nullable JsonElement data) {
        if (data == null || !data.isJsonObject()) {
            return List.of();
        }
        JsonElement conditions = data.getAsJsonObject().get("conditions");
        if (conditions == null || !conditions.isJsonArray()) {
            return List.of();
        }
        List<Identifier> blocks = new ArrayList<>();
        for (JsonElement condition : conditions.getAsJsonArray()) {
            collectBlocks(condition, blocks);
        }
        return List.copyOf(blocks);
    }

    private static void collectBlocks(JsonElement data, List<Identifier> into) {
        if (!data.isJsonObject()) {
            return;
        }
        JsonObject object = data.getAsJsonObject();
        JsonElement condition = object.get("condition");
        // Only all_of is descended into; terms under any other composite or an inverted condition
        // add no blocks.
        if (condition != null && condition.isJsonPrimitive() && ALL_OF.equals(condition.getAsString())) {
            JsonElement terms = object.get("terms");
            if (terms != null && terms.isJsonArray()) {
                for (JsonElement term : terms.getAsJsonArray()) {
                    collectBlocks(term, into);
                }
            }
            // An all_of's own block field, if any, is not read.
            return;
        }
        JsonElement block = object.get("block");
        if (block != null && block.isJsonPrimitive() && block.getAsJsonPrimitive().isString()) {
            Identifier id = Identifier.tryParse(block.getAsString());
            // Ids that are not registered blocks are dropped.
            if (id != null && BuiltInRegistries.BLOCK.containsKey(id)) {
                into.add(id);
            }
        }
    }

    private static List<LootItemCondition> conditionsOf(@Nullable JsonElement data, DynamicOps<JsonElement> json) {
        if (data == null || !data.isJsonObject()) {
            return List.of();
        }
        JsonElement conditions = data.getAsJsonObject().get("conditions");
        if (conditions == null) {
            return List.of();
        }
        // If any element fails to parse, the whole list becomes empty, and the entry then
        // restricts no table.
        return LootItemCondition.DIRECT_CODEC.listOf().parse(json, conditions).result().orElse(List.of());
    }

    public record Entry(Identifier id, IGlobalLootModifier modifier, List<LootItemCondition> conditions,
                        List<Identifier> tables, List<Identifier> blocks) {
        /**
         * Whether the conditions that name a loot table allow the table of {@code context}.
         * Conditions that name no table do not restrict it.
         */
        public boolean targets(LootContext context) {
            return targets(conditions, context);
        }

        /**
         * Every condition must allow the table; an empty list allows all.
         */
        private static boolean targets(List<LootItemCondition> conditions, LootContext context) {
            for (LootItemCondition condition : conditions) {
                if (!targets(condition, context)) {
                    return false;
                }
            }
            return true;
        }

        private static boolean targets(LootItemCondition condition, LootContext context) {
            if (condition instanceof LootTableIdCondition target) {
                return target.test(context);
            }
            if (condition instanceof AllOfCondition group) {
                return targets(group.terms, context);
            }
            if (condition instanceof InvertedLootItemCondition inverted) {
                // A negated term only restricts the table when it names one.
                return !namesTable(inverted.term()) || !targets(inverted.term(), context);
            }
            if (condition instanceof AnyOfCondition any) {
                // Terms that name no table are ignored. If no term names one, the any_of does not
                // restrict.
                boolean naming = false;
                for (LootItemCondition term : any.terms) {
                    if (namesTable(term)) {
                        naming = true;
                        if (targets(term, context)) {
                            return true;
                        }
                    }
                }
                return !naming;
            }
            // Conditions of any other kind never restrict the table.
            return true;
        }

        private static boolean namesTable(LootItemCondition condition) {
            if (condition instanceof LootTableIdCondition) {
                return true;
            }
            // Looks through all_of and any_of at any depth, but not through an inverted term.
            return condition instanceof CompositeLootItemCondition group
                && group.terms.stream().anyMatch(LootModifiers.Entry::namesTable);
        }
    }
}
