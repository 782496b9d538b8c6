// Stand-in for Minecraft's LootItemEntityPropertyCondition.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.*;
import net.minecraft.advancements.criterion.*;
import net.minecraft.util.context.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget) implements LootItemCondition {
	public boolean test(LootContext context) {
		// Only the entity reaches the predicate in this stub; Minecraft also passes it the level
		// and the origin.
		return predicate.isEmpty() || predicate.get().matches(context.getOptionalParameter(entityTarget.param));
	}
	public Set<ContextKey<?>> getReferencedContextParams() { return Set.of(LootContextParams.ORIGIN, entityTarget.param); }
}
