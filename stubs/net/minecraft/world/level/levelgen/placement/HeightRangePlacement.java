// Stand-in for Minecraft's HeightRangePlacement.
package net.minecraft.world.level.levelgen.placement;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.heightproviders.*;
public class HeightRangePlacement extends PlacementModifier {
	public final HeightProvider height;
	private HeightRangePlacement(HeightProvider height) { this.height = height; }
	public static HeightRangePlacement uniform(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement(UniformHeight.of(min, max)); }
	public static HeightRangePlacement triangle(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement(TrapezoidHeight.of(min, max)); }
}
