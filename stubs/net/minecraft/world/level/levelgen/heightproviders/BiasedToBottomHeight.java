// Stand-in for Minecraft's BiasedToBottomHeight.
package net.minecraft.world.level.levelgen.heightproviders;
import net.minecraft.world.level.levelgen.*;
public class BiasedToBottomHeight extends HeightProvider {
	public final VerticalAnchor minInclusive, maxInclusive;
	public final int inner;
	private BiasedToBottomHeight(VerticalAnchor min, VerticalAnchor max, int inner) { minInclusive = min; maxInclusive = max; this.inner = inner; }
	public static BiasedToBottomHeight of(VerticalAnchor min, VerticalAnchor max, int inner) { return new BiasedToBottomHeight(min, max, inner); }
}
