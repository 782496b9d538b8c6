// Stand-in for Minecraft's DamageSourcePredicate.
package net.minecraft.advancements.criterion;
import java.util.*;
import net.minecraft.world.damagesource.*;
public record DamageSourcePredicate(List<TagPredicate<DamageType>> tags, Optional<EntityPredicate> directEntity, Optional<EntityPredicate> sourceEntity, Optional<Boolean> isDirect) {
	/**
	 * Needs no level or position, unlike Minecraft's matches, which takes both.
	 */
	public boolean matches(DamageSource source) {
		return tags.stream().allMatch(tag -> tag.matches(source.typeHolder())) && (directEntity.isEmpty() || directEntity.get().matches(source.getDirectEntity()))
				&& (sourceEntity.isEmpty() || sourceEntity.get().matches(source.getEntity())) && (isDirect.isEmpty() || isDirect.get() == source.isDirect());
	}
}
