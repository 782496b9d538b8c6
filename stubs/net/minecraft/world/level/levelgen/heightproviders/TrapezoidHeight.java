// Stand-in for Minecraft's TrapezoidHeight.
package net.minecraft.world.level.levelgen.heightproviders;
import net.minecraft.world.level.levelgen.*;
public class TrapezoidHeight extends HeightProvider {
	public final VerticalAnchor minInclusive, maxInclusive;
	public final int plateau;
	private TrapezoidHeight(VerticalAnchor min, VerticalAnchor max, int plateau) { minInclusive = min; maxInclusive = max; this.plateau = plateau; }
	public static TrapezoidHeight of(VerticalAnchor min, VerticalAnchor max, int plateau) { return new TrapezoidHeight(min, max, plateau); }
	public static TrapezoidHeight of(VerticalAnchor min, VerticalAnchor max) { return of(min, max, 0); }
}
