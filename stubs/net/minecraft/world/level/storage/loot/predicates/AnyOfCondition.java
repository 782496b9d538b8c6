// Stand-in for Minecraft's AnyOfCondition.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.*;
import net.minecraft.world.level.storage.loot.*;
public class AnyOfCondition extends CompositeLootItemCondition {
	public AnyOfCondition(List<LootItemCondition> terms) { super(terms); }
	public boolean test(LootContext context) { return terms.stream().anyMatch(term -> term.test(context)); }
}
