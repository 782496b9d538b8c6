// Stand-in for Minecraft's CountPlacement.
package net.minecraft.world.level.levelgen.placement;
import net.minecraft.util.valueproviders.*;
public class CountPlacement extends PlacementModifier {
	public final IntProvider count;
	private CountPlacement(IntProvider count) { this.count = count; }
	public static CountPlacement of(int count) { return new CountPlacement(ConstantInt.of(count)); }
}
