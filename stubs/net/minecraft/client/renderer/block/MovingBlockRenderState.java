// Stand-in for Minecraft's MovingBlockRenderState.
package net.minecraft.client.renderer.block;
import net.minecraft.core.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.state.*;
public class MovingBlockRenderState {
	public BlockPos randomSeedPos, blockPos;
	public BlockState blockState;
	public Holder<Biome> biome;
}
