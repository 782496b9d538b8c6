// Stand-in for Minecraft's WritableLevelData.
package net.minecraft.world.level.storage;
public interface WritableLevelData extends LevelData {
	default void setSpawn(LevelData.RespawnData respawnData) {}
}
