// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;
import net.minecraft.util.context.*;
import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;
public final class LootContextParamSets {
	public static final ContextKeySet EMPTY = b().build();
	public static final ContextKeySet CHEST = b().required(ORIGIN).optional(THIS_ENTITY).build();
	public static final ContextKeySet FISHING = b().required(ORIGIN).required(TOOL).optional(THIS_ENTITY).optional(ATTACKING_ENTITY).build();
	public static final ContextKeySet ENTITY = b().required(THIS_ENTITY).required(ORIGIN).required(DAMAGE_SOURCE).optional(ATTACKING_ENTITY)
			.optional(DIRECT_ATTACKING_ENTITY).optional(LAST_DAMAGE_PLAYER).build();
	public static final ContextKeySet GIFT = b().required(ORIGIN).required(THIS_ENTITY).build();
	public static final ContextKeySet PIGLIN_BARTER = b().required(THIS_ENTITY).build();
	/**
	 * Unlike Minecraft's block set, this one lists no block entity key, required or optional.
	 */
	public static final ContextKeySet BLOCK = b().required(BLOCK_STATE).required(ORIGIN).required(TOOL).optional(THIS_ENTITY).optional(EXPLOSION_RADIUS).build();
	public static final ContextKeySet ALL_PARAMS = b().optional(THIS_ENTITY).optional(LAST_DAMAGE_PLAYER).optional(DAMAGE_SOURCE).optional(ATTACKING_ENTITY)
			.optional(DIRECT_ATTACKING_ENTITY).optional(ORIGIN).optional(BLOCK_STATE).optional(TOOL).optional(EXPLOSION_RADIUS).build();
	private static ContextKeySet.Builder b() { return new ContextKeySet.Builder(); }
}
