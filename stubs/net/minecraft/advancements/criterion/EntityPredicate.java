// Stand-in for Minecraft's EntityPredicate (its type and flags parts).
package net.minecraft.advancements.criterion;
import java.util.*;
import net.minecraft.world.entity.*;
public record EntityPredicate(Optional<EntityTypePredicate> entityType, Optional<EntityFlagsPredicate> flags) {
	public boolean matches(Entity entity) {
		return entity != null && (entityType.isEmpty() || entityType.get().matches(entity.getType())) && (flags.isEmpty() || flags.get().matches(entity));
	}
}
