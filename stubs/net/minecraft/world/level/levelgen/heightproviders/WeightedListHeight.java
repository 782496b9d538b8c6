// Stand-in for Minecraft's WeightedListHeight.
package net.minecraft.world.level.levelgen.heightproviders;
import net.minecraft.util.random.*;
public class WeightedListHeight extends HeightProvider {
	public final WeightedList<HeightProvider> distribution;
	public WeightedListHeight(WeightedList<HeightProvider> distribution) { this.distribution = distribution; }
}
