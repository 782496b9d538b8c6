// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;
import net.minecraft.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
public class EntityType<T extends Entity> {
	public static final EntityType<LivingEntity> CAT = register("cat", LivingEntity::new), PIGLIN = register("piglin", LivingEntity::new);
	public static final EntityType<Player> PLAYER = register("player", (type, level) -> null);
	public static final EntityType<LivingEntity> VILLAGER = register("villager", LivingEntity::new), WANDERING_TRADER = register("wandering_trader", LivingEntity::new);
	private final EntityFactory<T> factory;
	public EntityType(EntityFactory<T> factory) { this.factory = factory; }
	private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), new EntityType<>(factory));
	}
	/**
	 * This ignores the spawn reason and feature flags, while Minecraft returns null for a type
	 * that the level's enabled features turn off.
	 */
	public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }
	public Component getDescription() { return Component.translatable(Util.makeDescriptionId("entity", BuiltInRegistries.ENTITY_TYPE.getKey(this))); }
	public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
