/*
 * Turns loot conditions into optional tooltip text, each paired with a flag saying whether any
 * part could not be read. Callers go through described, which caches results by condition
 * identity; compute picks a phrasing by condition class and recurses into inverted, all-of and
 * any-of terms through described, so nested terms are cached as well. Conditions with no dedicated
 * branch are encoded to JSON and searched for biome tags, and failing that they show their
 * registered type name and are marked opaque. Clearing the cache in invalidate drops descriptions
 * of condition instances that no longer exist.
 */
package cy.jdkdigital.jeistuff.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.advancements.criterion.DamageSourcePredicate;
import net.minecraft.advancements.criterion.EntityFlagsPredicate;
import net.minecraft.advancements.criterion.EntityPredicate;
import net.minecraft.advancements.criterion.EntityTypePredicate;
import net.minecraft.advancements.criterion.ItemPredicate;
import net.minecraft.advancements.criterion.TagPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.DamageSourceCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * Describes loot conditions as tooltip text, and notes when part of a condition could not
 * be read.
 */
public final class LootRequirement {
    /**
     * Stripped from the start of damage and biome tag paths before title-casing, so a path such as
     * "is_fire" becomes "fire".
     */
    private static final String DAMAGE_TAG_PREFIX = "is_";
    /**
     * Namespace that vanillaMember prefers when picking one item to name a set of items.
     */
    private static final String VANILLA = "minecraft";
    /** Fields whose string lists are read as biome tags. */
    private static final List<String> BIOME_FIELDS = List.of("include", "biomes");

    /**
     * What one condition said, as text if any, and whether any part of it could not be read.
     */
    public record Described(Optional<Component> text, boolean opaque) {}

    /** Cached per condition instance, cleared on invalidate. */
    private static final Map<LootItemCondition, Described> DESCRIPTIONS = new IdentityHashMap<>();

    private LootRequirement() {
    }

    /**
     * The cache keys on identity, so entries for old condition instances are never hit again and
     * only stay in memory until this runs.
     */
    public static void invalidate() {
        DESCRIPTIONS.clear();
    }

    /** A description of a condition that was fully read. */
    private static Described known(Optional<Component> text) {
        return new Described(text, false);
    }

    public static Optional<Component> describe(LootItemCondition condition) {
        return described(condition).text();
    }

    /**
     * Lookup is by identity, so two equal but distinct condition objects are described separately.
     * The result is stored only after compute returns, which means nested terms reached by the
     * recursion are cached first.
     */
    public static Described described(LootItemCondition condition) {
        Described cached = DESCRIPTIONS.get(condition);
        if (cached != null) {
            return cached;
        }
        Described computed = compute(condition);
        DESCRIPTIONS.put(condition, computed);
        return computed;
    }

    private static Described compute(LootItemCondition condition) {
        if (condition instanceof LootItemKilledByPlayerCondition) {
            return known(Optional.of(text("killed_by_player")));
        }
        // Facts about the roll itself; they get no text.
        if (condition instanceof LootTableIdCondition
            || condition instanceof LootItemRandomChanceCondition
            || condition instanceof LootItemBlockStatePropertyCondition) {
            // These give no text but are not opaque, so describeTerms drops them without marking
            // the whole group unread.
            return known(Optional.empty());
        }
        if (condition instanceof InvertedLootItemCondition inverted) {
            // A negated tool match gets its own "without_tool" phrase rather than "not" wrapped
            // around "with_tool"; when the predicate names no items the text is empty and not
            // opaque.
            if (inverted.term() instanceof MatchTool tool) {
                return known(toolName(tool).map(name -> Component.translatable(key("without_tool"), name)));
            }
            // The inner text is wrapped in "not" and its opaque flag is carried up unchanged; an
            // inner condition with no text stays empty.
            Described term = described(inverted.term());
            return new Described(term.text().map(text -> Component.translatable(key("not"), text)), term.opaque());
        }
        if (condition instanceof MatchTool tool) {
            return known(toolName(tool).map(name -> Component.translatable(key("with_tool"), name)));
        }
        if (condition instanceof AllOfCondition all) {
            // Both groups use describeTerms: all-of terms are joined with a literal comma, any-of
            // terms with the translated "or".
            return describeTerms(all.terms, Component.literal(", "));
        }
        if (condition instanceof AnyOfCondition any) {
            return describeTerms(any.terms, Component.translatable("jeistuff.tooltip.or"));
        }
        if (condition instanceof LootItemEntityPropertyCondition property) {
            return known(describeEntity(property));
        }
        if (condition instanceof DamageSourceCondition damage) {
            return known(describeDamage(damage));
        }
        // Other conditions may still list biome tags.
        Optional<Component> biome = describeBiomes(condition);
        // Only reached by condition classes with no branch above; if none of their data lists
        // biome tags, the type name is shown and marked opaque below.
        if (biome.isPresent()) {
            return known(biome);
        }
        // Anything else shows its type name and is marked as not fully read.
        return new Described(Optional.of(describeType(condition)), true);
    }

    /**
     * Encodes the condition and collects any biome tags its data lists.
     */
    private static Optional<Component> describeBiomes(LootItemCondition condition) {
        JsonElement encoded;
        try {
            // Encoding failures are swallowed here so the condition falls through to the type-name
            // fallback instead of breaking the tooltip.
            encoded = LootItemCondition.DIRECT_CODEC.encodeStart(JsonOps.INSTANCE, condition).result().orElse(null);
        } catch (Exception e) {
            return Optional.empty();
        }
        if (encoded == null || !encoded.isJsonObject()) {
            return Optional.empty();
        }
        List<String> biomes = new ArrayList<>();
        collectBiomeTags(encoded.getAsJsonObject(), biomes);
        // Names are joined with spaces; for example "minecraft:is_forest" and "c:biomes/is_forest"
        // both reduce to "forest" and are listed once.
        return biomes.isEmpty() ? Optional.empty() : Optional.of(Component.literal(String.join(" ", biomes)));
    }

    /**
     * Walks nested objects for biome list fields and adds each tag's name once.
     */
    private static void collectBiomeTags(JsonObject json, List<String> out) {
        // Every nested object is searched whatever its key, but arrays are read only under the
        // biome field names, and objects inside arrays are never walked.
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonObject()) {
                collectBiomeTags(value.getAsJsonObject(), out);
                continue;
            }
            if (!BIOME_FIELDS.contains(field.getKey()) || !value.isJsonArray()) {
                continue;
            }
            for (JsonElement tag : value.getAsJsonArray()) {
                if (!tag.isJsonPrimitive() || !tag.getAsJsonPrimitive().isString()) {
                    continue;
                }
                Identifier id = Identifier.tryParse(tag.getAsString());
                if (id != null) {
                    String name = LootCategories.titleCase(trimPrefix(lastSegment(id.getPath())));
                    // Duplicates are checked on the display name, so different tags that shorten
                    // to the same text appear once.
                    if (!out.contains(name)) {
                        out.add(name);
                    }
                }
            }
        }
    }

    private static Described describeTerms(List<LootItemCondition> terms, Component joiner) {
        // Each term goes through described, so shared term instances are cached and reused.
        List<Described> described = terms.stream().map(LootRequirement::described).toList();
        List<Component> parts = described.stream().map(Described::text).flatMap(Optional::stream).toList();
        // The group is opaque if any one term is, even when other terms produced text.
        boolean opaque = described.stream().anyMatch(Described::opaque);
        return new Described(parts.isEmpty() ? Optional.empty()
            : Optional.of(ComponentUtils.formatList(parts, joiner)), opaque);
    }

    /**
     * An absent entity predicate yields no text; a predicate with neither an on-fire flag nor a
     * type also yields nothing.
     */
    private static Optional<Component> describeEntity(LootItemEntityPropertyCondition condition) {
        EntityPredicate entity = condition.predicate().orElse(null);
        if (entity == null) {
            return Optional.empty();
        }
        if (entity.flags().flatMap(EntityFlagsPredicate::isOnFire).orElse(false)) {
            return Optional.of(text("on_fire"));
        }
        // Any target other than THIS is read as the killer.
        boolean damager = condition.entityTarget() != LootContext.EntityTarget.THIS;
        return entity.entityType().map(LootRequirement::describeEntityType)
            .map(name -> Component.translatable(key(damager ? "killed_by" : "entity_is"), name));
    }

    /**
     * The items a tool predicate names, if it names any.
     */
    private static Optional<Component> toolName(MatchTool match) {
        // Empty when the predicate is absent or lists no items, which makes the with-tool and
        // without-tool phrases empty too.
        return match.predicate().flatMap(ItemPredicate::items).map(LootRequirement::describeItems);
    }

    /**
     * A tag is shown as a vanilla member or else its name; a list as a vanilla member or else
     * its first item.
     */
    private static Component describeItems(HolderSet<Item> items) {
        // For a tag, its members are looked up in the item registry; if that lookup or the vanilla
        // search fails, the last path segment is title-cased, so "c:tools/pickaxes" shows as
        // "pickaxes" title-cased. An empty explicit list shows "unknown".
        return items.unwrap().map(
            tag -> BuiltInRegistries.ITEM.get(tag)
                .flatMap(LootRequirement::vanillaMember)
                .orElseGet(() -> Component.literal(LootCategories.titleCase(lastSegment(tag.location().getPath())))),
            holders -> vanillaMember(holders)
                .or(() -> holders.stream().findFirst().map(holder -> Component.translatable(holder.value().getDescriptionId())))
                .orElseGet(() -> text("unknown"))
        );
    }

    /**
     * The first member in the vanilla namespace, when there is one.
     */
    private static Optional<Component> vanillaMember(Iterable<Holder<Item>> members) {
        for (Holder<Item> member : members) {
            // Holders without a registry key never match, so they can only be named by the
            // first-item fallback.
            if (member.unwrapKey().filter(key -> key.identifier().getNamespace().equals(VANILLA)).isPresent()) {
                return Optional.of(Component.translatable(member.value().getDescriptionId()));
            }
        }
        return Optional.empty();
    }

    private static String lastSegment(String path) {
        // A path with no slash is returned whole.
        int separator = path.lastIndexOf('/');
        return separator < 0 ? path : path.substring(separator + 1);
    }

    private static Component describeEntityType(EntityTypePredicate types) {
        // Unlike item tags, entity type tags title-case their full path, while an explicit list
        // names every type joined with "or".
        return types.types().unwrap().map(
            tag -> Component.literal(LootCategories.titleCase(tag.location().getPath())),
            single -> join(single.stream().map(holder -> holder.value().getDescription()).toList())
        );
    }

    /**
     * Names the damage tags the source must have, or else the entity that caused it.
     */
    private static Optional<Component> describeDamage(DamageSourceCondition condition) {
        DamageSourcePredicate predicate = condition.predicate().orElse(null);
        if (predicate == null) {
            return Optional.empty();
        }
        // Only tags the source must have are named; tags with expected false are dropped, so a
        // predicate with only negated tags falls through to the entity check.
        List<Component> kinds = predicate.tags().stream()
            .filter(TagPredicate::expected)
            .<Component>map(tag -> Component.literal(LootCategories.titleCase(trimPrefix(tag.tag().location().getPath()))))
            .toList();
        if (!kinds.isEmpty()) {
            return Optional.of(Component.translatable(key("damage"), join(kinds)));
        }
        // The source entity is preferred and the direct entity is used only when no source entity
        // is given; either needs a type predicate to produce text.
        return predicate.sourceEntity().or(predicate::directEntity)
            .flatMap(EntityPredicate::entityType)
            .map(LootRequirement::describeEntityType)
            .map(type -> Component.translatable(key("killed_by"), type));
    }

    /**
     * The condition's registered type, translated when a key exists and title-cased otherwise.
     */
    private static Component describeType(LootItemCondition condition) {
        // Null when the condition's codec is not registered as a loot condition type.
        Identifier id = BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(condition.codec());
        if (id == null) {
            return text("unknown");
        }
        // The key joins namespace and path, for example
        // "jeistuff.condition.minecraft.weather_check", and the title-cased path is shown when no
        // translation exists.
        return Component.translatableWithFallback(
            "jeistuff.condition." + id.getNamespace() + "." + id.getPath(),
            LootCategories.titleCase(id.getPath())
        );
    }

    private static Component join(List<Component> parts) {
        return ComponentUtils.formatList(parts, Component.translatable("jeistuff.tooltip.or"));
    }

    private static String trimPrefix(String path) {
        // Only a leading prefix is removed; "is_" elsewhere in the path is kept.
        return path.startsWith(DAMAGE_TAG_PREFIX) ? path.substring(DAMAGE_TAG_PREFIX.length()) : path;
    }

    private static Component text(String key) {
        return Component.translatable(key(key));
    }

    /**
     * Every requirement phrase shares this key prefix, so language files must define each suffix
     * used above.
     */
    private static String key(String suffix) {
        return "jeistuff.requirement." + suffix;
    }
}
