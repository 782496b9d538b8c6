// Stand-in for Minecraft's WorldGenerationContext.
package net.minecraft.world.level.levelgen;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
public class WorldGenerationContext {
	/**
	 * Ignores both arguments, unlike Minecraft.
	 */
	public WorldGenerationContext(ChunkGenerator generator, Level level) {}
}
