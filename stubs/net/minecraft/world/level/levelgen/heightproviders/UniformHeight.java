// Stand-in for Minecraft's UniformHeight.
package net.minecraft.world.level.levelgen.heightproviders;
import net.minecraft.world.level.levelgen.*;
public class UniformHeight extends HeightProvider {
	public final VerticalAnchor minInclusive, maxInclusive;
	private UniformHeight(VerticalAnchor min, VerticalAnchor max) { minInclusive = min; maxInclusive = max; }
	public static UniformHeight of(VerticalAnchor min, VerticalAnchor max) { return new UniformHeight(min, max); }
}
