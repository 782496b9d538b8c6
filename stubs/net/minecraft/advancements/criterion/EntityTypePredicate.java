// Stand-in for Minecraft's EntityTypePredicate.
package net.minecraft.advancements.criterion;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.entity.*;
public record EntityTypePredicate(HolderSet<EntityType<?>> types) {
	boolean matches(EntityType<?> type) { return types.contains(BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(type)); }
}
