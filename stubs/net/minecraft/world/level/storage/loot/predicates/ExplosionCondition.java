// Stand-in for Minecraft's ExplosionCondition.
package net.minecraft.world.level.storage.loot.predicates;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.util.context.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
public final class ExplosionCondition implements LootItemCondition {
	static final MapCodec<ExplosionCondition> MAP_CODEC = LootItemConditions.register("survives_explosion", MapCodec.unit(new ExplosionCondition()));
	public boolean test(LootContext context) {
		Float radius = context.getOptionalParameter(LootContextParams.EXPLOSION_RADIUS);
		return radius == null || context.getRandom().nextFloat() <= 1.0F / radius;
	}
	public Set<ContextKey<?>> getReferencedContextParams() { return Set.of(LootContextParams.EXPLOSION_RADIUS); }
	public MapCodec<ExplosionCondition> codec() { return MAP_CODEC; }
}
