// Stand-in for Minecraft's AllOfCondition.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.*;
import net.minecraft.world.level.storage.loot.*;
public class AllOfCondition extends CompositeLootItemCondition {
	AllOfCondition(List<LootItemCondition> terms) { super(terms); }
	public boolean test(LootContext context) { return terms.stream().allMatch(term -> term.test(context)); }
}
