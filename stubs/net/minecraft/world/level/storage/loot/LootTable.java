// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;
import java.util.*;
import java.util.function.*;
import net.minecraft.util.context.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import org.slf4j.*;
public class LootTable {
	public static final LootTable EMPTY = lootTable().setParamSet(LootContextParamSets.EMPTY).build();
	private ContextKeySet paramSet = LootContextParamSets.ALL_PARAMS;
	public final List<LootPool> pools = new ArrayList<>();
	/**
	 * Always empty; Minecraft applies table functions to everything the pools emit.
	 */
	public final List<LootItemFunction> functions = List.of();
	public static Builder lootTable() { return new Builder(); }
	public ContextKeySet getParamSet() { return paramSet; }
	public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
		if (!context.visited.add(this)) {
			LoggerFactory.getLogger(LootTable.class).warn("Detected infinite loop in loot tables");
			return;
		}
		try {
			for (LootPool pool : pools) pool.addRandomItems(output, context);
		} finally {
			context.visited.remove(this);
		}
	}
	public static class Builder {
		private final LootTable table = new LootTable();
		public Builder withPool(LootPool.Builder pool) {
			table.pools.add(pool.build());
			return this;
		}
		public Builder setParamSet(ContextKeySet paramSet) {
			table.paramSet = paramSet;
			return this;
		}
		public LootTable build() { return table; }
	}
}
