/*
 * Builds, caches and returns the loot recipes shown for loot tables, mature plants and
 * compat-supplied mob drops. getAllLootRecipes gives each registered table a category from its id,
 * the raid hero gift data map or its declared parameter set. It skips mob tables without a
 * matching entity, blacklisted entities and chest or fishing tables that another table claims as a
 * part. Each remaining table is analysed, its drops are run through loot modifiers, and the result
 * is split into pages of the category's capacity. The cache, overflow tracker and modifier
 * counters are static state that each rebuild resets, and invalidate empties the cache so the next
 * call with a level rebuilds it.
 */
package cy.jdkdigital.jeistuff.recipe;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.compat.Compat;
import cy.jdkdigital.jeistuff.loot.LootAnalyzer;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.loot.LootDrop;
import cy.jdkdigital.jeistuff.loot.LootModifiers;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

import org.jetbrains.annotations.Nullable;

/**
 * Static-only holder; the private constructor below stops instances from being made.
 */
public final class LootRecipes
{
    private LootRecipes() {
    }

    /**
     * Assigns a fresh empty list rather than clearing the old one, so a list already handed out
     * keeps its contents while the next call with a non-null level rebuilds.
     */
    public static void invalidate() {
        cachedLootRecipes = new ArrayList<>();
    }
    /**
     * An empty list means "not built yet", so a walk that yields no recipes at all is redone on
     * every call.
     */
    private static List<RecipeHolder<LootRecipe>> cachedLootRecipes = new ArrayList<>();

    // Fixed seed for the loot context the modifiers are run against, so the walk is deterministic
    private static final long PROBE_SEED = 0L;

    // Sources whose drops exceed what a recipe can hold are split across pages. Counts them and keeps
    // the largest for a summary at the end of the walk
    private static final class Overflow
    {
        /**
         * Number of sources that needed more than one page.
         */
        private int sources;
        /**
         * The worst fields describe the overflowing source with the most drops.
         */
        private Identifier worstSource;
        private int worstDrops;
        private int worstCapacity;
        private LootCategories.Entry worstCategory;

        /**
         * The comparison is strict, so when two sources have equal drop counts the one recorded
         * first stays the worst.
         */
        private void record(Identifier source, int drops, int capacity, LootCategories.Entry category) {
            sources++;
            JeiStuff.LOGGER.debug("JEIStuff {} has {} drops, more than the {} {} draws", source, drops, capacity, category.id().getPath());
            if (drops > worstDrops) {
                worstSource = source;
                worstDrops = drops;
                worstCapacity = capacity;
                worstCategory = category;
            }
        }

        /**
         * Logs nothing when no source overflowed, so the worst fields are only read after a record
         * has set them.
         */
        private void report() {
            if (sources > 0) {
                JeiStuff.LOGGER.info("JEIStuff split {} sources across pages, the largest being {} with {} drops against the {} {} draws", sources, worstSource, worstDrops, worstCapacity, worstCategory.id().getPath());
            }
        }
    }

    /**
     * Replaced at the start of every rebuild so its counts cover a single walk.
     */
    private static Overflow overflow = new Overflow();

    /**
     * Both counters are reset per rebuild; modifierFailures also decides which failure gets its
     * stack trace logged.
     */
    private static int modifierApplications;
    private static int modifierFailures;

    /**
     * With a null level, or with a cache already built, the current cache is returned untouched,
     * which may be an empty list.
     */
    public static List<RecipeHolder<LootRecipe>> getAllLootRecipes(ServerLevel level) {
        if (level != null && cachedLootRecipes.isEmpty()) {
            overflow = new Overflow();
            modifierApplications = 0;
            modifierFailures = 0;
            var lootTables = level.getServer().reloadableRegistries();
            // Tables that another table includes as one of its parts; chest and fishing ones are not
            // shown as sources of their own
            var componentTables = componentTables(level);
            // Hero of the Village gift tables, taken from the data map
            var giftTables = giftTables();
            // Entity types tagged jeistuff:blacklist are left out of the mob loot recipes.
            var blacklistTag = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("jeistuff", "blacklist"));

            var lootRecipes = new ArrayList<RecipeHolder<LootRecipe>>();
            long start = System.currentTimeMillis();
            int walked = 0;
            // Category is decided in this order: by table id, then by the gift table set, then by
            // the table's declared parameter set, and tables still without a category are skipped.
            for (Identifier lootTableLocation : lootTables.lookup().lookupOrThrow(Registries.LOOT_TABLE).listElementIds().map(ResourceKey::identifier).toList()) {
                var category = LootCategories.forLootTable(lootTableLocation);
                ContextKeySet paramSet = null;
                if (category == null && giftTables.contains(lootTableLocation)) {
                    category = LootCategories.GIFTS;
                }
                if (category == null) {
                    // Otherwise fall back to the parameter set the table declares
                    paramSet = paramSetOf(level, lootTableLocation);
                    category = LootCategories.forParamSet(paramSet);
                }
                if (category == null) {
                    continue;
                }

                var source = lootTableLocation;
                EntityType<?> entityType = null;
                if (category == LootCategories.MOB_LOOT) {
                    // Mob tables are named after their entity type
                    source = lootTableLocation.withPath(path -> path.substring(LootCategories.ENTITY_PREFIX.length()));
                    // Mob tables with no entity type of the derived id produce no recipe.
                    if (!BuiltInRegistries.ENTITY_TYPE.containsKey(source)) {
                        continue;
                    }
                    entityType = BuiltInRegistries.ENTITY_TYPE.get(source).map(Holder::value).orElse(null);
                    if (entityType == null || BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(entityType).is(blacklistTag)) {
                        continue;
                    }
                }

                // Only chest and fishing tables are hidden when claimed as parts; claimed tables
                // of other categories still appear.
                if ((category == LootCategories.CHEST_LOOT || category == LootCategories.FISHING)
                    && componentTables.contains(lootTableLocation)
                ) {
                    continue;
                }

                JeiStuff.LOGGER.debug("JEIStuff walking {}", lootTableLocation);
                long tableStart = System.currentTimeMillis();
                var drops = LootAnalyzer.analyse(level, ResourceKey.create(Registries.LOOT_TABLE, lootTableLocation));
                long tableMs = System.currentTimeMillis() - tableStart;
                // Tables taking over 50 ms to analyse are logged as warnings with their drop
                // count.
                if (tableMs > 50) {
                    JeiStuff.LOGGER.warn("JEIStuff slow table {} took {}ms ({} drops)", lootTableLocation, tableMs, drops.size());
                }
                walked++;
                // The parameter set is looked up here only when the category came from the id or
                // the gift set, since the fallback branch already fetched it. For a non-living
                // entity lootParams returns null and the modifiers are skipped.
                var modified = applyLootModifiers(level, lootTableLocation, drops, lootParams(level, entityType), paramSet != null ? paramSet : paramSetOf(level, lootTableLocation));
                // A table is skipped only when nothing remains after the modifiers, so a table
                // with no loot of its own still shows if a modifier adds drops.
                if (modified.isEmpty()) {
                    continue;
                }
                if (drops.isEmpty()) {
                    JeiStuff.LOGGER.debug("JEIStuff {} has no loot of its own, modifiers gave it {}", lootTableLocation, modified);
                }

                addPagedRecipes(lootRecipes, category, source, modified);
            }

            // Plants count toward the walked total in the summary log.
            walked += addPlantRecipes(level, lootRecipes);

            // Mob drops supplied by compat modules rather than loot tables
            for (var dropped : Compat.mobLoot(level)) {
                // These drops are paged as they come, without running loot modifiers on them.
                addPagedRecipes(lootRecipes, LootCategories.MOB_LOOT, dropped.id(), dropped.drops());
            }
            JeiStuff.LOGGER.info("JEIStuff walked {} loot tables in {}ms producing {} recipes", walked, System.currentTimeMillis() - start, lootRecipes.size());
            overflow.report();
            if (modifierApplications > 0) {
                JeiStuff.LOGGER.info("JEIStuff applied loot modifiers {} times across the walk", modifierApplications);
            }
            if (modifierFailures > 0) {
                JeiStuff.LOGGER.warn("JEIStuff loot modifiers failed on {} tables", modifierFailures);
            }
            // The cache is assigned only once the whole walk has finished.
            cachedLootRecipes = lootRecipes;
        }

        return cachedLootRecipes;
    }

    // Plants are probed at their mature age with each tool in turn, and drops that only some tools
    // produce are marked with those tools
    private static int addPlantRecipes(ServerLevel level, List<RecipeHolder<LootRecipe>> lootRecipes) {
        var probes = probeTools();
        int walked = 0;

        for (Block block : BuiltInRegistries.BLOCK) {
            var state = matureState(block);
            // Blocks whose entry item is air, or whose mature state is not a plant, are skipped.
            if (LootCategories.entryItem(block) == Items.AIR || !LootCategories.isPlant(state)) {
                continue;
            }

            ResourceKey<LootTable> table = block.getLootTable().orElse(null);
            if (table == null) {
                continue;
            }

            // Removes a single drop of the block's own item, so a plant that only returns itself
            // produces no recipe.
            var drops = plantDrops(level, state, table, probes).stream().filter(drop -> !isBlockItself(block, drop)).toList();
            walked++;
            // Modifiers see a bare-hand block context and the BLOCK parameter set, whichever tool
            // produced a drop.
            drops = applyLootModifiers(level, table.identifier(), drops, LootAnalyzer.blockParams(level, state, ItemStack.EMPTY), LootContextParamSets.BLOCK);
            if (drops.isEmpty()) {
                continue;
            }

            // The source mirrors a block table id, so minecraft:wheat becomes
            // minecraft:blocks/wheat.
            var source = BuiltInRegistries.BLOCK.getKey(block).withPrefix("blocks/");
            JeiStuff.LOGGER.debug("JEIStuff plant {} drops {}", source, drops);
            addPagedRecipes(lootRecipes, LootCategories.PLANT_DROPS, source, drops);
        }

        return walked;
    }

    // A single drop of the plant's own block item
    private static boolean isBlockItself(Block block, LootDrop drop) {
        // A stack of two or more of the block's own item is kept as a real drop; the id check also
        // requires the item and block to share the same registry key.
        return drop.stack().getCount() <= 1
            && drop.stack().getItem() instanceof BlockItem placer
            && placer.getBlock() == block
            && BuiltInRegistries.BLOCK.getKey(block).equals(BuiltInRegistries.ITEM.getKey(drop.stack().getItem()));
    }

    /**
     * Sets every integer property that shares AGE_1's name to its largest value, so a property
     * ranging 0 to 7 becomes 7; other properties keep their defaults.
     */
    private static BlockState matureState(Block block) {
        var state = block.defaultBlockState();
        for (var property : state.getProperties()) {
            if (property instanceof IntegerProperty age && age.getName().equals(BlockStateProperties.AGE_1.getName())) {
                state = state.setValue(age, Collections.max(age.getPossibleValues()));
            }
        }
        return state;
    }

    /**
     * A null name marks the bare hand, which needs no tool.
     */
    private record ProbeTool(ItemStack stack, @Nullable Component name) {
    }

    private static List<ProbeTool> probeTools() {
        // The bare hand comes first, so on equal chances its drop is the one kept in the merge.
        return List.of(
            new ProbeTool(ItemStack.EMPTY, null),
            new ProbeTool(new ItemStack(Items.SHEARS), Component.translatable(Items.SHEARS.getDescriptionId())),
            new ProbeTool(new ItemStack(Items.DIAMOND_SWORD), Component.translatable("jeistuff.tool.sword")),
            new ProbeTool(new ItemStack(Items.DIAMOND_HOE), Component.translatable("jeistuff.tool.hoe"))
        );
    }

    // Merges the drops from each tool, keeping the best chance per item, and attaches the tools needed
    // to any item a bare hand does not produce
    private static List<LootDrop> plantDrops(ServerLevel level, BlockState state, ResourceKey<LootTable> table, List<ProbeTool> probes) {
        Map<Item, LootDrop> merged = new LinkedHashMap<>();
        Map<Item, List<Component>> requirements = new LinkedHashMap<>();
        Set<Item> barehanded = new HashSet<>();

        for (var tool : probes) {
            var drops = LootAnalyzer.analyse(level, table, LootAnalyzer.blockContext(level, state, tool.stack()));
            for (var drop : drops) {
                var item = drop.stack().getItem();
                var existing = merged.get(item);
                // Only a strictly higher chance replaces an earlier drop, so ties keep the first
                // tool's version.
                if (existing == null || (drop.chance() > existing.chance())) {
                    merged.put(item, drop);
                }
                if (tool.name() == null) {
                    barehanded.add(item);
                } else {
                    requirements.computeIfAbsent(item, k -> new ArrayList<>()).add(tool.name());
                }
            }
        }

        var result = new ArrayList<LootDrop>(merged.size());
        merged.forEach((item, drop) -> {
            // An item the bare hand also drops needs no tool. An item only shears give is labelled
            // "Shears", while one both shears and a hoe give lists both joined by the translated
            // "or".
            var anyOf = barehanded.contains(item) ? List.<Component>of() : requirements.getOrDefault(item, List.of());
            if (anyOf.isEmpty()) {
                result.add(drop);
                return;
            }
            var rule = ComponentUtils.formatList(anyOf, Component.translatable("jeistuff.tooltip.or"));
            // A requirement the analysed drop already carries is kept in front, separated by ", ".
            if (drop.requirement().isPresent()) {
                rule = Component.empty().append(drop.requirement().get()).append(", ").append(rule);
            }
            result.add(new LootDrop(drop.stack(), drop.chance(), drop.expectedCount(), Optional.of(rule), drop.pool(), drop.certain()));
        });
        // Sorted by chance, highest first; the sort is stable, so equal chances keep their merge
        // order.
        result.sort(Comparator.comparingDouble(LootDrop::chance).reversed());

        return result;
    }

    /**
     * Returns the drops unchanged when no parameters could be built. Otherwise it runs the
     * modifiers on one stack per drop and keeps each original drop whose item still appears. Items
     * only the modifiers produced are added at chance 1, so bone at 0.5 and arrow at 0.25, with
     * arrows turned into gold nuggets, gives bone at 0.5 then gold nugget at 1.
     */
    private static List<LootDrop> applyLootModifiers(ServerLevel level, Identifier table, List<LootDrop> drops, @Nullable LootParams params, ContextKeySet paramSet) {
        if (params == null) {
            return drops;
        }
        // The fixed seed makes random modifiers give the same result on every rebuild.
        LootContext context = new LootContext.Builder(params).withOptionalRandomSeed(PROBE_SEED).create(Optional.empty());
        var loot = new ObjectArrayList<ItemStack>(drops.stream().map(LootDrop::stack).toList());
        try {
            loot = CommonHooks.modifyLoot(table, loot, context);
        } catch (Throwable t) {
            // Every failure is counted, but only the first in a walk is logged with its stack
            // trace. After a failure, loot still holds the unmodified stacks.
            if (modifierFailures++ == 0) {
                JeiStuff.LOGGER.warn("JEIStuff a loot modifier failed on {}, the drops it changes are unaltered", table, t);
            }
        }

        // Keep the original drops whose items survive the modifiers
        var survivors = loot.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::getItem).collect(Collectors.toSet());
        var result = new ArrayList<LootDrop>();
        for (var drop : drops) {
            if (survivors.contains(drop.stack().getItem())) {
                result.add(drop);
            }
        }

        // Gated modifiers run before the direct results are added, so an item both supply keeps
        // the gated chance and requirement.
        var known = result.stream().map(drop -> drop.stack().getItem()).collect(Collectors.toSet());
        addGatedModifiers(level, context, paramSet, result, known);
        for (var stack : loot) {
            if (!stack.isEmpty() && known.add(stack.getItem())) {
                result.add(new LootDrop(stack, 1, stack.getCount(), Optional.empty()));
            }
        }
        result.sort(Comparator.comparingDouble(LootDrop::chance).reversed());
        return result;
    }

    // Adds what conditional modifiers targeting this context could contribute, scaled by the chance of
    // their random conditions: the drops of the tables they inject, or else their direct additions
    private static void addGatedModifiers(ServerLevel level, LootContext context, ContextKeySet paramSet, List<LootDrop> result, Set<Item> known) {
        for (var modifier : LootModifiers.all(level)) {
            // A modifier is used only if it targets this context, its block filter accepts the
            // context and its conditions can hold for the parameter set.
            if (!modifier.targets(context) || !wants(modifier, context) || !LootAnalyzer.possible(context, paramSet, modifier.conditions())) {
                continue;
            }
            float share = gateChance(modifier.conditions());
            boolean certain = LootAnalyzer.certain(context, modifier.conditions());
            var requirement = modifierRequirement(context, modifier.conditions());
            // Counts once per modifier per table it applies to, not per drop.
            modifierApplications++;

            boolean rewrote = false;
            for (var injected : modifier.tables()) {
                // Injecting the queried table into itself is ignored, so it is not walked again.
                if (injected.equals(context.getQueriedLootTableId())) {
                    continue;
                }
                rewrote = true;
                var injectedDrops = LootAnalyzer.analyse(level, ResourceKey.create(Registries.LOOT_TABLE, injected));
                for (var drop : injectedDrops) {
                    if (known.add(drop.stack().getItem())) {
                        // Injected chances are scaled by the gate, so a drop at 0.5 behind a 0.1
                        // gate shows 0.05; it is certain only if both the gate and the drop are.
                        result.add(new LootDrop(drop.stack(), drop.chance() * share, drop.expectedCount(), requirement, drop.pool(), certain && drop.certain()).addedBy(modifier.id()));
                    }
                }
            }
            // A modifier that injected any other table has its direct additions skipped.
            if (rewrote) {
                continue;
            }

            for (var stack : LootModifiers.additions(modifier.modifier(), context)) {
                if (!stack.isEmpty() && known.add(stack.getItem())) {
                    // Direct additions show the gate chance itself and the stack's own count.
                    result.add(new LootDrop(stack, share, stack.getCount(), requirement, Optional.empty(), certain).addedBy(modifier.id()));
                }
            }
        }
    }

    // Scans every table for the tables it references and keeps those it claims as its own parts
    private static Set<Identifier> componentTables(ServerLevel level) {
        var lootTables = level.getServer().reloadableRegistries();
        var components = new HashSet<Identifier>();
        for (var id : lootTables.lookup().lookupOrThrow(Registries.LOOT_TABLE).listElementIds().map(ResourceKey::identifier).toList()) {
            var referenced = new HashSet<Identifier>();
            // References are gathered from every entry of every pool before ownership is checked.
            for (var pool : lootTables.getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id)).pools) {
                for (var entry : pool.entries) {
                    collectReferences(entry, referenced);
                }
            }
            for (var reference : referenced) {
                if (claims(id, reference)) {
                    components.add(reference);
                }
            }
        }
        return components;
    }

    // A table owns another in the same namespace when the child sits in a directory named after the
    // owner's path, or in the owner's directory with a name starting with the owner's name and "_"
    private static boolean claims(Identifier owner, Identifier child) {
        if (!owner.getNamespace().equals(child.getNamespace()) || owner.equals(child)) {
            return false;
        }
        var childDirectory = directory(child.getPath());
        if (owner.getPath().equals(childDirectory)) {
            return true;
        }
        return directory(owner.getPath()).equals(childDirectory) && lastSegment(child.getPath()).startsWith(lastSegment(owner.getPath()) + "_");
    }

    private static String directory(String path) {
        // "a/b/c" gives "a/b"; a path with no slash gives "".
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    private static String lastSegment(String path) {
        // "a/b/c" gives "c"; a path with no slash is returned whole.
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    private static void collectReferences(LootPoolEntryContainer entry, Set<Identifier> out) {
        // Only nested tables referenced by key are recorded, and composite entries are searched
        // recursively; other entry types add nothing.
        if (entry instanceof NestedLootTable nested) {
            nested.contents.left().ifPresent(key -> out.add(key.identifier()));
        } else if (entry instanceof CompositeEntryBase composite) {
            for (var child : composite.children) {
                collectReferences(child, out);
            }
        }
    }

    private static Set<Identifier> giftTables() {
        var tables = new HashSet<Identifier>();
        // Gathers the loot table id of every profession entry in the raid hero gifts data map.
        for (var gift : BuiltInRegistries.VILLAGER_PROFESSION.getDataMap(NeoForgeDataMaps.RAID_HERO_GIFTS).values()) {
            tables.add(gift.lootTable().identifier());
        }
        return tables;
    }

    private static ContextKeySet paramSetOf(ServerLevel level, Identifier location) {
        // The table's declared parameter set, used both to choose a category and to test whether
        // modifier conditions can hold.
        return level.getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, location)).getParamSet();
    }

    private static boolean wants(LootModifiers.Entry modifier, LootContext context) {
        // A modifier with no block list applies anywhere. Otherwise the context must carry a block
        // state whose block is listed, so chest and entity contexts, which carry none, never
        // match.
        if (modifier.blocks().isEmpty()) {
            return true;
        }
        var state = context.getOptionalParameter(LootContextParams.BLOCK_STATE);
        return state != null && modifier.blocks().contains(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    // Product of the expected values of the random chance conditions, each clamped to 0..1
    private static float gateChance(List<LootItemCondition> conditions) {
        float chance = 1.0F;
        for (var condition : conditions) {
            if (condition instanceof LootItemRandomChanceCondition random) {
                // Conditions of other kinds leave the product alone, so gates of 0.5 and 0.2 give
                // 0.1, and a value above 1 counts as 1.
                chance *= Math.clamp(LootAnalyzer.expectedValue(random.chance()), 0F, 1F);
            }
        }
        return chance;
    }

    private static Optional<Component> modifierRequirement(LootContext context, List<LootItemCondition> conditions) {
        List<Component> parts = new ArrayList<>();
        for (var condition : conditions) {
            LootAnalyzer.requirement(context, condition).ifPresent(parts::add);
        }
        // Requirement texts from each condition are joined with ", ", and conditions that give
        // none add nothing.
        return parts.isEmpty() ? Optional.empty() : Optional.of(ComponentUtils.formatList(parts, Component.literal(", ")));
    }

    /**
     * Origin is the centre of block zero. Without an entity type it builds a chest context, which
     * every non-mob table then uses. For a mob it spawns an entity of that type and returns null
     * when the result is not living, which makes applyLootModifiers keep the drops as they are.
     */
    @Nullable
    private static LootParams lootParams(ServerLevel level, @Nullable EntityType<?> entityType) {
        var builder = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(BlockPos.ZERO));
        if (entityType == null) {
            return builder.create(LootContextParamSets.CHEST);
        } else {
            Entity entity = entityType.create(level, EntitySpawnReason.NATURAL);
            if (!(entity instanceof LivingEntity)) {
                return null;
            }
            return builder.withParameter(LootContextParams.THIS_ENTITY, entity)
                    .withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().generic())
                    .create(LootContextParamSets.ENTITY);
        }
    }

    /**
     * Pages hold capacity drops each, and capacity must be positive. With capacity 12, 30 drops
     * give 3 pages of 12, 12 and 6, with ids jeistuff:minecraft/zombie/p0 to p2. A single page has
     * no suffix, and an empty list adds no recipe.
     */
    private static void addPagedRecipes(List<RecipeHolder<LootRecipe>> lootRecipes, LootCategories.Entry category, Identifier source, List<LootDrop> drops) {
        int capacity = category.capacity();
        if (drops.size() > capacity) {
            overflow.record(source, drops.size(), capacity, category);
        }
        int pages = (drops.size() + capacity - 1) / capacity;
        for (int page = 0; page < pages; page++) {
            // Each page's drops are copied into the recipe, so it does not share the caller's
            // list.
            var pageDrops = drops.subList(page * capacity, Math.min(drops.size(), (page + 1) * capacity));
            var id = source.getNamespace() + "/" + source.getPath();
            var recipeLocation = Identifier.fromNamespaceAndPath("jeistuff", pages > 1 ? id + "/p" + page : id);
            lootRecipes.add(new RecipeHolder<>(
                ResourceKey.create(Registries.RECIPE, recipeLocation),
                new LootRecipe(category.id(), source, List.copyOf(pageDrops), page, pages)
            ));
        }
    }
}
