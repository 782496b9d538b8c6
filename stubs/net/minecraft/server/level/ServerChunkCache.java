// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;
import net.minecraft.world.level.chunk.*;
public class ServerChunkCache extends ChunkSource {
	private ChunkGenerator generator;
	public ServerChunkCache(ChunkGenerator generator) { this.generator = generator; }
	public ChunkGenerator getGenerator() { return generator; }
}
