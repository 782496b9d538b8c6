// Stand-in for Minecraft's SequentialEntry (children in order until one fails).
package net.minecraft.world.level.storage.loot.entries;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
public class SequentialEntry extends CompositeEntryBase {
	SequentialEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) { super(children, conditions); }
	public boolean expand(LootContext context, Consumer<LootPoolSingletonContainer> output) {
		if (!canRun(context)) return false;
		for (var child : children) if (!child.expand(context, output)) return false;
		return true;
	}
}
