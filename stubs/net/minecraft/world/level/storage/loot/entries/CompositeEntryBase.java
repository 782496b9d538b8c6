// Stand-in for Minecraft's CompositeEntryBase (an entry made of child entries).
package net.minecraft.world.level.storage.loot.entries;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.storage.loot.predicates.*;
public abstract class CompositeEntryBase extends LootPoolEntryContainer {
	public final List<LootPoolEntryContainer> children;
	CompositeEntryBase(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
		super(conditions);
		this.children = List.copyOf(children);
	}
	public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
		private final BiFunction<List<LootPoolEntryContainer>, List<LootItemCondition>, CompositeEntryBase> factory;
		private final List<LootPoolEntryContainer> children = new ArrayList<>();
		Builder(BiFunction<List<LootPoolEntryContainer>, List<LootItemCondition>, CompositeEntryBase> factory, LootPoolEntryContainer.Builder<?>... children) {
			this.factory = factory;
			for (var child : children) this.children.add(child.build());
		}
		public CompositeEntryBase build() { return factory.apply(children, conditions); }
	}
}
