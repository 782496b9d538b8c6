// Stand-in for Minecraft's InvertedLootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.*;
import net.minecraft.util.context.*;
import net.minecraft.world.level.storage.loot.*;
public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
	public boolean test(LootContext context) { return !term.test(context); }
	public Set<ContextKey<?>> getReferencedContextParams() { return term.getReferencedContextParams(); }
}
