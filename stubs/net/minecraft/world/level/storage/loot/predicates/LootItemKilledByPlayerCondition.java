// Stand-in for Minecraft's LootItemKilledByPlayerCondition.
package net.minecraft.world.level.storage.loot.predicates;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.util.context.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
public final class LootItemKilledByPlayerCondition implements LootItemCondition {
	private static final LootItemKilledByPlayerCondition INSTANCE = new LootItemKilledByPlayerCondition();
	static final MapCodec<LootItemKilledByPlayerCondition> MAP_CODEC = LootItemConditions.register("killed_by_player", MapCodec.unit(INSTANCE));
	public static LootItemCondition.Builder killedByPlayer() { return () -> INSTANCE; }
	public boolean test(LootContext context) { return context.hasParameter(LootContextParams.LAST_DAMAGE_PLAYER); }
	public Set<ContextKey<?>> getReferencedContextParams() { return Set.of(LootContextParams.LAST_DAMAGE_PLAYER); }
	public MapCodec<LootItemKilledByPlayerCondition> codec() { return MAP_CODEC; }
}
