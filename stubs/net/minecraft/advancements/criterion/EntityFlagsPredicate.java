// Stand-in for Minecraft's EntityFlagsPredicate (its on-fire flag).
package net.minecraft.advancements.criterion;
import java.util.*;
import net.minecraft.world.entity.*;
public record EntityFlagsPredicate(Optional<Boolean> isOnFire) {
	boolean matches(Entity entity) { return isOnFire.isEmpty() || entity.isOnFire() == isOnFire.get(); }
}
