// Stand-in for Minecraft's DamageSourceCondition.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.*;
import net.minecraft.advancements.criterion.*;
import net.minecraft.util.context.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.*;
import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;
public record DamageSourceCondition(Optional<DamageSourcePredicate> predicate) implements LootItemCondition {
	public boolean test(LootContext context) {
		DamageSource source = context.getOptionalParameter(DAMAGE_SOURCE);
		Vec3 origin = context.getOptionalParameter(ORIGIN);
		// Only the damage source reaches the predicate in this stub; Minecraft also passes it the
		// level and the origin.
		return origin != null && source != null && (predicate.isEmpty() || predicate.get().matches(source));
	}
	public Set<ContextKey<?>> getReferencedContextParams() { return Set.of(ORIGIN, DAMAGE_SOURCE); }
}
