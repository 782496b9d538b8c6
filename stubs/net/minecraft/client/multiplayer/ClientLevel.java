// Stand-in for Minecraft's ClientLevel: the client's copy of the world, here only its registries and dimension.
package net.minecraft.client.multiplayer;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.storage.*;
public class ClientLevel extends Level {
	public ClientLevel(RegistryAccess registryAccess, ResourceKey<Level> dimension, Holder<DimensionType> dimensionType) {
		super((WritableLevelData) () -> new LevelData.RespawnData(BlockPos.ZERO, 0, 0), dimension, registryAccess, dimensionType, true, false, 0, 0);
	}
}
