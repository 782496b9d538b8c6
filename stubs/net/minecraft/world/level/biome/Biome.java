// Stand-in for Minecraft's Biome.
package net.minecraft.world.level.biome;
public class Biome {
	private BiomeGenerationSettings generationSettings;
	public Biome(BiomeGenerationSettings generationSettings) { this.generationSettings = generationSettings; }
	public BiomeGenerationSettings getGenerationSettings() { return generationSettings; }
}
