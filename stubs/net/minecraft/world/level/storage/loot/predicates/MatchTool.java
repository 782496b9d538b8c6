// Stand-in for Minecraft's MatchTool.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.*;
import net.minecraft.advancements.criterion.*;
import net.minecraft.util.context.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
/**
 * Unlike Minecraft, where this condition has a codec registered under match_tool, this stub
 * defines no codec of its own.
 */
public record MatchTool(Optional<ItemPredicate> predicate) implements LootItemCondition {
	public static LootItemCondition.Builder toolMatches(ItemPredicate predicate) { return () -> new MatchTool(Optional.of(predicate)); }
	public boolean test(LootContext context) {
		ItemInstance tool = context.getOptionalParameter(LootContextParams.TOOL);
		return tool != null && (predicate.isEmpty() || predicate.get().test(tool));
	}
	public Set<ContextKey<?>> getReferencedContextParams() { return Set.of(LootContextParams.TOOL); }
}
