// Stand-in for Minecraft's IntProvider (an integer drawn between two bounds).
package net.minecraft.util.valueproviders;
public abstract class IntProvider {
	public abstract int minInclusive();
	public abstract int maxInclusive();
}
