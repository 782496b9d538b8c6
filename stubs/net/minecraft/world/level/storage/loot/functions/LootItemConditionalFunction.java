// Stand-in for Minecraft's LootItemConditionalFunction (a function that runs only when its conditions pass; here none are set).
package net.minecraft.world.level.storage.loot.functions;
import java.util.*;
import net.minecraft.world.level.storage.loot.predicates.*;
public abstract class LootItemConditionalFunction implements LootItemFunction {
	public final List<LootItemCondition> predicates = List.of();
}
