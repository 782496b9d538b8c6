// Stand-in for Minecraft's CountOnEveryLayerPlacement.
package net.minecraft.world.level.levelgen.placement;
import net.minecraft.util.valueproviders.*;
public class CountOnEveryLayerPlacement extends PlacementModifier {
	public final IntProvider count;
	private CountOnEveryLayerPlacement(IntProvider count) { this.count = count; }
	public static CountOnEveryLayerPlacement of(int count) { return new CountOnEveryLayerPlacement(ConstantInt.of(count)); }
}
