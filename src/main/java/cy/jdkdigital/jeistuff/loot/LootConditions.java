package cy.jdkdigital.jeistuff.loot;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.advancements.criterion.EntityPredicate;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

import org.jetbrains.annotations.Nullable;

/**
 * Evaluation of loot conditions against an optional loot context, as odds that each condition holds.
 * A condition is tested with LootItemCondition.test only when every param it references is one of
 * the probed params and present in the context; anything else is reported as an unknown requirement
 * carrying its description.
 */
final class LootConditions {
    /** The params whose presence in the context lets a condition be tested directly. */
    private static final Set<ContextKey<?>> PROBED_PARAMS = Set.of(LootContextParams.TOOL,
            LootContextParams.BLOCK_STATE, LootContextParams.THIS_ENTITY);

    private final @Nullable LootContext context;

    LootConditions(@Nullable LootContext context) {
        this.context = context;
    }

    @Nullable
    LootContext context() {
        return context;
    }

    /** The tool presented to the loot table, or null when there is no context or no tool stack. */
    @Nullable
    ItemStack tool() {
        if (context == null) {
            return null;
        }
        ItemInstance tool = context.getOptionalParameter(LootContextParams.TOOL);
        return tool instanceof ItemStack stack ? stack : null;
    }

    /** The aggregate odds of a list of conditions, which the game ANDs together. */
    Odds odds(List<LootItemCondition> conditions) {
        // An empty list multiplies nothing in, so it stays certain.
        Odds odds = Odds.CERTAIN;
        for (LootItemCondition condition : conditions) {
            odds = odds.and(odds(condition));
        }
        return odds;
    }

    /** The odds of one condition: modelled directly where possible, tested against the context when
     *  answerable, and otherwise an unknown carrying its description. */
    Odds odds(LootItemCondition condition) {
        if (condition instanceof LootItemRandomChanceCondition chance) {
            // The chance is a number provider, so its expected value is used and then clamped into
            // [0, 1].
            return Odds.of(Math.clamp(LootAnalyzer.expectedValue(chance.chance()), 0F, 1F));
        }
        if (condition instanceof InvertedLootItemCondition inverted) {
            return inverted(odds(inverted.term()));
        }
        if (condition instanceof AllOfCondition all) {
            return odds(all.terms);
        }
        if (condition instanceof AnyOfCondition any) {
            // At least one term passes, with the terms treated as independent. For chances 0.5 and
            // 0.2 this gives 1 - 0.5 * 0.8 = 0.6. With no terms the miss stays 1, so the chance is
            // 0.
            float miss = 1F;
            boolean certain = true;
            boolean opaque = false;
            Set<Component> requirements = Set.of();
            for (LootItemCondition term : any.terms) {
                Odds option = odds(term);
                miss *= 1F - option.chance();
                certain &= option.certain();
                opaque |= option.opaque();
                requirements = Odds.union(requirements, option.requirements());
            }
            return new Odds(1F - miss, certain, opaque, requirements);
        }
        if (condition instanceof BonusLevelTableCondition bonus) {
            List<Float> values = bonus.values();
            // A level past the end of the table uses the last value. With three values and level
            // 5, index 2 is used. With no tool the level is 0, which uses the first value.
            return Odds.of(values.get(Math.min(toolEnchantmentLevel(bonus.enchantment()), values.size() - 1)));
        }
        if (condition instanceof LootItemRandomChanceWithEnchantedBonusCondition bonus) {
            int level = attackerEnchantmentLevel(bonus.enchantment());
            // Level 0 uses the unenchanted chance; any higher level uses the level-based value.
            // Either way the result is clamped into [0, 1].
            float chance = level > 0 ? bonus.enchantedChance().calculate(level) : bonus.unenchantedChance();
            return Odds.of(Math.clamp(chance, 0F, 1F));
        }
        if (condition instanceof ExplosionCondition) {
            // Explosion survival is not modelled; the condition is treated as always passing.
            return Odds.CERTAIN;
        }
        if (condition instanceof LootTableIdCondition sub) {
            // Rules the entry out only when the context is known and belongs to another table.
            return context != null && !sub.test(context) ? Odds.of(0F) : Odds.CERTAIN;
        }
        if (condition instanceof LootItemEntityPropertyCondition property
                && property.entityTarget() == LootContext.EntityTarget.THIS) {
            // A null result falls through to the generic test or unknown path below, so the
            // predicate's other fields are still considered.
            Odds odds = thisEntityOdds(property);
            if (odds != null) {
                return odds;
            }
        }
        if (answerable(condition)) {
            return evaluate(condition);
        }
        return unknown(condition);
    }

    /**
     * The odds when a predicate targets the looted entity itself: an entity-type predicate that
     * names only other types rules the drop out; otherwise null.
     */
    private @Nullable Odds thisEntityOdds(LootItemEntityPropertyCondition condition) {
        Entity self = context == null ? null : context.getOptionalParameter(LootContextParams.THIS_ENTITY);
        if (self == null) {
            return null;
        }
        // Only a non-empty type list with no matching type yields 0. A match returns null rather
        // than certain, because the rest of the predicate may still fail.
        return condition.predicate().flatMap(EntityPredicate::entityType)
                .filter(types -> types.types().size() > 0)
                .filter(types -> types.types().stream().noneMatch(holder -> holder.value() == self.getType()))
                .map(types -> Odds.of(0F))
                .orElse(null);
    }

    /** Whether the condition references params, all of them probed and present in the context. */
    private boolean answerable(LootItemCondition condition) {
        Set<ContextKey<?>> params = condition.getReferencedContextParams();
        // A condition that references no params, or one asked with no context, is never tested
        // directly and ends up as unknown.
        if (params.isEmpty() || context == null) {
            return false;
        }
        for (ContextKey<?> param : params) {
            if (!PROBED_PARAMS.contains(param) || !context.hasParameter(param)) {
                return false;
            }
        }
        return true;
    }

    private Odds evaluate(LootItemCondition condition) {
        if (context == null) {
            return unknown(condition);
        }
        try {
            // Any exception from the test is logged at debug level only, and the condition is
            // reported as unknown instead.
            return condition.test(context) ? Odds.CERTAIN : Odds.of(0F);
        } catch (Exception e) {
            // The test failed; fall back to the description.
            JeiStuff.LOGGER.debug("JEIStuff could not test {}", condition.codec(), e);
            return unknown(condition);
        }
    }

    private static Odds unknown(LootItemCondition condition) {
        LootRequirement.Described described = LootRequirement.described(condition);
        Optional<Component> text = described.text();
        // An unknown has a chance of 1 and is not certain. It does not lower the displayed chance,
        // but it adds its label as a requirement.
        return new Odds(1F, false, described.opaque(),
                text.isPresent() ? Set.of(text.get()) : Set.of());
    }

    /** The level of an enchantment on the tool in the presented context (0 when absent). */
    int toolEnchantmentLevel(Holder<Enchantment> enchantment) {
        ItemStack tool = tool();
        return tool == null ? 0 : EnchantmentHelper.getItemEnchantmentLevel(enchantment, tool);
    }

    /** The level of an enchantment on the attacking living entity (0 when absent). */
    int attackerEnchantmentLevel(Holder<Enchantment> enchantment) {
        Entity attacker = context == null ? null : context.getOptionalParameter(LootContextParams.ATTACKING_ENTITY);
        return attacker instanceof LivingEntity living
                ? EnchantmentHelper.getEnchantmentLevel(enchantment, living) : 0;
    }

    /**
     * The odds that something holding with the inner odds fails. When the inner chance is not
     * certain, the result keeps a chance of 1 and shows the inner requirements wrapped as
     * "not ...". The opaque flag carries over.
     */
    static Odds inverted(Odds inner) {
        return inner.certain() // a certain inner chance inverts exactly; otherwise negate its requirements
                ? Odds.of(1F - inner.chance())
                : new Odds(1F, false, inner.opaque(), negate(inner.requirements()));
    }

    private static Set<Component> negate(Set<Component> requirements) {
        Set<Component> negated = new LinkedHashSet<>();
        for (Component requirement : requirements) {
            negated.add(Component.translatable("jeistuff.requirement.not", requirement));
        }
        return negated;
    }

    /**
     * The requirement label for a condition, or empty when the condition is certain in the context
     * or only names the looted entity's own type.
     */
    static Optional<Component> requirement(LootContext context, LootItemCondition condition) {
        // Certain conditions and plain matches on the looted entity's own type produce no label,
        // so the label only appears when something remains to be met.
        if (new LootConditions(context).odds(condition).certain() || namesThisEntity(context, condition)) {
            return Optional.empty();
        }
        return LootRequirement.describe(condition);
    }

    /** A plain entity-type predicate on the looted entity itself that matches it needs no annotation.
     *  Predicates with flags stay visible. */
    private static boolean namesThisEntity(LootContext context, LootItemCondition condition) {
        if (!(condition instanceof LootItemEntityPropertyCondition property)
                || property.entityTarget() != LootContext.EntityTarget.THIS) {
            return false;
        }
        Entity self = context.getOptionalParameter(LootContextParams.THIS_ENTITY);
        EntityPredicate predicate = self == null ? null : property.predicate().orElse(null);
        // An entity predicate with flags keeps its label even when the type matches.
        if (predicate == null || predicate.flags().isPresent()) {
            return false;
        }
        return predicate.entityType()
                .map(types -> types.types().stream().anyMatch(holder -> holder.value() == self.getType()))
                .orElse(false);
    }

    /**
     * Whether the conditions can pass in this context: every condition must only reference params
     * the context type allows, none may demand a param the context lacks, and the combined odds
     * must be above zero.
     */
    static boolean possible(LootContext context, ContextKeySet contextType, List<LootItemCondition> conditions) {
        for (LootItemCondition condition : conditions) {
            // A condition that references a param the context type does not allow rules the entry
            // out, whatever its odds.
            if (!contextType.allowed().containsAll(condition.getReferencedContextParams())) {
                return false; // the table cannot accept this context at all
            }
            if (demandsAbsent(condition, context)) {
                return false;
            }
        }
        // Unknown conditions count as a chance of 1, so only modelled or tested conditions can
        // make an entry impossible here.
        return new LootConditions(context).odds(conditions).chance() > 0;
    }

    /** Whether a condition needs a block state or looted entity that the context does not have. */
    private static boolean demandsAbsent(LootItemCondition condition, LootContext context) {
        if (condition instanceof AllOfCondition all) {
            return all.terms.stream().anyMatch(term -> demandsAbsent(term, context));
        }
        if (condition instanceof AnyOfCondition any) {
            // An empty any-of demands nothing. A non-empty one demands a param only when every
            // alternative does.
            return !any.terms.isEmpty() && any.terms.stream().allMatch(term -> demandsAbsent(term, context));
        }
        if (condition instanceof LootItemBlockStatePropertyCondition) {
            return !context.hasParameter(LootContextParams.BLOCK_STATE);
        }
        // A THIS-entity condition with no predicate does not demand the entity param.
        if (condition instanceof LootItemEntityPropertyCondition property
                && property.entityTarget() == LootContext.EntityTarget.THIS
                && property.predicate().isPresent()) {
            return !context.hasParameter(LootContextParams.THIS_ENTITY);
        }
        return false;
    }
}
