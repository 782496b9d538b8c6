// Stand-in for Minecraft's ConstantHeight.
package net.minecraft.world.level.levelgen.heightproviders;
import net.minecraft.world.level.levelgen.*;
public class ConstantHeight extends HeightProvider {
	public final VerticalAnchor value;
	private ConstantHeight(VerticalAnchor value) { this.value = value; }
	public static ConstantHeight of(VerticalAnchor value) { return new ConstantHeight(value); }
}
