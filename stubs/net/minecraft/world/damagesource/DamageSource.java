// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
public record DamageSource(Holder<DamageType> typeHolder, Entity getDirectEntity, Entity getEntity) {
	public boolean isDirect() { return getDirectEntity == getEntity; }
}
