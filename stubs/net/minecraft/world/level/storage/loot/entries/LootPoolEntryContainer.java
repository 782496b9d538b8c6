// Stand-in for Minecraft's LootPoolEntryContainer.
package net.minecraft.world.level.storage.loot.entries;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
public abstract class LootPoolEntryContainer {
	public final List<LootItemCondition> conditions;
	LootPoolEntryContainer(List<LootItemCondition> conditions) { this.conditions = List.copyOf(conditions); }
	final boolean canRun(LootContext context) {
		for (LootItemCondition condition : conditions) if (!condition.test(context)) return false;
		return true;
	}
	public abstract boolean expand(LootContext context, Consumer<LootPoolSingletonContainer> output);
	public abstract static class Builder<T extends Builder<T>> {
		final List<LootItemCondition> conditions = new ArrayList<>();
		public T when(LootItemCondition.Builder condition) {
			conditions.add(condition.build());
			return (T) this;
		}
		public abstract LootPoolEntryContainer build();
	}
}
