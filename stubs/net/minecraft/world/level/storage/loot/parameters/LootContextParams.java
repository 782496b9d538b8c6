// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;
import net.minecraft.util.context.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
/**
 * Only nine keys are defined in this stub; Minecraft also defines others, such as block_entity.
 */
public final class LootContextParams {
	public static final ContextKey<Entity> THIS_ENTITY = ContextKey.vanilla("this_entity");
	public static final ContextKey<Player> LAST_DAMAGE_PLAYER = ContextKey.vanilla("last_damage_player");
	public static final ContextKey<DamageSource> DAMAGE_SOURCE = ContextKey.vanilla("damage_source");
	public static final ContextKey<Entity> ATTACKING_ENTITY = ContextKey.vanilla("attacking_entity");
	public static final ContextKey<Entity> DIRECT_ATTACKING_ENTITY = ContextKey.vanilla("direct_attacking_entity");
	public static final ContextKey<Vec3> ORIGIN = ContextKey.vanilla("origin");
	public static final ContextKey<BlockState> BLOCK_STATE = ContextKey.vanilla("block_state");
	public static final ContextKey<ItemInstance> TOOL = ContextKey.vanilla("tool");
	public static final ContextKey<Float> EXPLOSION_RADIUS = ContextKey.vanilla("explosion_radius");
}
