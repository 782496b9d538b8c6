// Stand-in for Minecraft's Biomes.
package net.minecraft.world.level.biome;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
public final class Biomes {
	public static final ResourceKey<Biome> PLAINS = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace("plains"));
}
