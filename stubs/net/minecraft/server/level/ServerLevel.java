// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.storage.*;
public class ServerLevel extends Level {
	private MinecraftServer server;
	private ServerChunkCache chunkSource;
	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<DimensionType> dimensionType, ChunkGenerator generator) {
		// The spawn, debug flag, seed and update limit are fixed here, while Minecraft reads them
		// from the server and its level data.
		super(() -> new LevelData.RespawnData(BlockPos.ZERO, 0F, 0F), dimension, server.registryAccess(), dimensionType, false, false, 0L, 512);
		this.server = server;
		chunkSource = new ServerChunkCache(generator);
	}
	@Override public MinecraftServer getServer() { return server; }
	@Override public ServerChunkCache getChunkSource() { return chunkSource; }
}
