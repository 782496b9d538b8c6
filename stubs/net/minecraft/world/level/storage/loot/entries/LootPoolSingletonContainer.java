// Stand-in for Minecraft's LootPoolSingletonContainer.
package net.minecraft.world.level.storage.loot.entries;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.functions.*;
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
	/**
	 * Used as set: Minecraft adds quality times luck, floors it and clamps at zero.
	 */
	public final int weight;
	public final List<LootItemFunction> functions;
	LootPoolSingletonContainer(Builder builder) {
		super(builder.conditions);
		weight = builder.weight;
		functions = List.copyOf(builder.functions);
	}
	abstract void createItemStack(Consumer<ItemStack> output, LootContext context);
	public void emit(Consumer<ItemStack> output, LootContext context) { createItemStack(LootItemFunction.decorate(functions, output, context), context); }
	public boolean expand(LootContext context, Consumer<LootPoolSingletonContainer> output) {
		if (!canRun(context)) return false;
		output.accept(this);
		return true;
	}
	public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
		int weight = 1;
		final List<LootItemFunction> functions = new ArrayList<>();
		private final Function<Builder, LootPoolSingletonContainer> factory;
		Builder(Function<Builder, LootPoolSingletonContainer> factory) { this.factory = factory; }
		public Builder setWeight(int weight) {
			this.weight = weight;
			return this;
		}
		public Builder apply(LootItemFunction.Builder function) {
			functions.add(function.build());
			return this;
		}
		public LootPoolSingletonContainer build() { return factory.apply(this); }
	}
}
