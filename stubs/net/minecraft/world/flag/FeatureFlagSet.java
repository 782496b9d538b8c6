// Stand-in for Minecraft's FeatureFlagSet.
package net.minecraft.world.flag;
public final class FeatureFlagSet {
	public static FeatureFlagSet of() { return new FeatureFlagSet(); }
}
