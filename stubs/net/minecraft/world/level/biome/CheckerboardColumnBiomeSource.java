// Stand-in for Minecraft's CheckerboardColumnBiomeSource.
package net.minecraft.world.level.biome;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
public class CheckerboardColumnBiomeSource extends BiomeSource {
	private HolderSet<Biome> allowedBiomes;
	/**
	 * Ignores size, which sets the checker cells in the game.
	 */
	public CheckerboardColumnBiomeSource(HolderSet<Biome> allowedBiomes, int size) { this.allowedBiomes = allowedBiomes; }
	@Override public Set<Holder<Biome>> possibleBiomes() { return allowedBiomes.stream().collect(Collectors.toCollection(LinkedHashSet::new)); }
}
