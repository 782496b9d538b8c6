// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;
import net.minecraft.world.level.*;
public class Entity {
	private final EntityType<?> type;
	private final Level level;
	public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
	public EntityType<?> getType() { return type; }
	public Level level() { return level; }
	/**
	 * Always false here, while Minecraft reports whether the entity is burning.
	 */
	public boolean isOnFire() { return false; }
}
