// Stand-in for Minecraft's LootPool.
package net.minecraft.world.level.storage.loot;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
public class LootPool {
	public final List<LootPoolEntryContainer> entries = new ArrayList<>();
	public final List<LootItemCondition> conditions = new ArrayList<>();
	/**
	 * Always empty; Minecraft applies pool functions to each emitted item.
	 */
	public final List<LootItemFunction> functions = List.of();
	public NumberProvider rolls = ConstantValue.exactly(1);
	public static Builder lootPool() { return new Builder(); }
	public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
		for (LootItemCondition condition : conditions) if (!condition.test(context)) return;
		// No bonus rolls: Minecraft adds bonus rolls scaled by luck.
		for (int i = rolls.getInt(context); i > 0; i--) {
			List<LootPoolSingletonContainer> picks = new ArrayList<>();
			for (LootPoolEntryContainer entry : entries) entry.expand(context, pick -> { if (pick.weight > 0) picks.add(pick); });
			int total = picks.stream().mapToInt(pick -> pick.weight).sum();
			if (picks.size() == 1) picks.getFirst().emit(output, context);
			else if (total > 0) {
				int roll = context.getRandom().nextInt(total);
				for (LootPoolSingletonContainer pick : picks) if ((roll -= pick.weight) < 0) {
					pick.emit(output, context);
					break;
				}
			}
		}
	}
	public static class Builder {
		private final LootPool pool = new LootPool();
		public Builder setRolls(NumberProvider rolls) {
			pool.rolls = rolls;
			return this;
		}
		public Builder add(LootPoolEntryContainer.Builder<?> entry) {
			pool.entries.add(entry.build());
			return this;
		}
		public Builder when(LootItemCondition.Builder condition) {
			pool.conditions.add(condition.build());
			return this;
		}
		public LootPool build() { return pool; }
	}
}
