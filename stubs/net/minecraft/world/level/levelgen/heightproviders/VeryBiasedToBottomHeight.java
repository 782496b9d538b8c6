// Stand-in for Minecraft's VeryBiasedToBottomHeight.
package net.minecraft.world.level.levelgen.heightproviders;
import net.minecraft.world.level.levelgen.*;
public class VeryBiasedToBottomHeight extends HeightProvider {
	public final VerticalAnchor minInclusive, maxInclusive;
	public final int inner;
	private VeryBiasedToBottomHeight(VerticalAnchor min, VerticalAnchor max, int inner) { minInclusive = min; maxInclusive = max; this.inner = inner; }
	public static VeryBiasedToBottomHeight of(VerticalAnchor min, VerticalAnchor max, int inner) { return new VeryBiasedToBottomHeight(min, max, inner); }
}
