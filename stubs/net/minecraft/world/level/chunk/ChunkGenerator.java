// Stand-in for Minecraft's ChunkGenerator.
package net.minecraft.world.level.chunk;
import net.minecraft.world.level.biome.*;
public class ChunkGenerator {
	private BiomeSource biomeSource;
	public ChunkGenerator(BiomeSource biomeSource, int minY, int genDepth) { this.biomeSource = biomeSource; }
	public BiomeSource getBiomeSource() { return biomeSource; }
}
