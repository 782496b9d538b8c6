// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;
import net.minecraft.core.*;
public class DamageSources {
	public DamageSource generic() { return new DamageSource(Holder.direct(new DamageType("generic")), null, null); }
}
