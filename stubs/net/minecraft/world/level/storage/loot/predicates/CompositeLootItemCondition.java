// Stand-in for Minecraft's CompositeLootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.*;
import net.minecraft.util.context.*;
public abstract class CompositeLootItemCondition implements LootItemCondition {
	public final List<LootItemCondition> terms;
	CompositeLootItemCondition(List<LootItemCondition> terms) { this.terms = List.copyOf(terms); }
	public Set<ContextKey<?>> getReferencedContextParams() {
		Set<ContextKey<?>> params = new HashSet<>();
		for (LootItemCondition term : terms) params.addAll(term.getReferencedContextParams());
		return params;
	}
}
