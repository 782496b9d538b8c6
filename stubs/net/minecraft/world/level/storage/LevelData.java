// Stand-in for Minecraft's LevelData.
package net.minecraft.world.level.storage;
import net.minecraft.core.*;
public interface LevelData {
	LevelData.RespawnData getRespawnData();
	record RespawnData(BlockPos pos, float yaw, float pitch) {}
}
