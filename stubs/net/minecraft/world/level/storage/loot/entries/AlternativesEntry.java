// Stand-in for Minecraft's AlternativesEntry (the first child that passes).
package net.minecraft.world.level.storage.loot.entries;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
public class AlternativesEntry extends CompositeEntryBase {
	AlternativesEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) { super(children, conditions); }
	public static CompositeEntryBase.Builder alternatives(LootPoolEntryContainer.Builder<?>... children) { return new Builder(AlternativesEntry::new, children); }
	public boolean expand(LootContext context, Consumer<LootPoolSingletonContainer> output) {
		if (canRun(context)) for (var child : children) if (child.expand(context, output)) return true;
		return false;
	}
}
