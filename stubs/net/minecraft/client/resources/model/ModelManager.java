// Stand-in for Minecraft's ModelManager.
package net.minecraft.client.resources.model;
import net.minecraft.client.renderer.block.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;
public class ModelManager {
	private final TextureAtlas blockAtlas = new TextureAtlas();
	private final BlockStateModelSet blockStateModels = new BlockStateModelSet(blockAtlas);
	private final FluidStateModelSet fluidStateModels = new FluidStateModelSet(blockAtlas);
	/**
	 * The location is ignored: every id gives the block atlas.
	 */
	public TextureAtlas getAtlas(Identifier location) { return blockAtlas; }
	public BlockStateModelSet getBlockStateModelSet() { return blockStateModels; }
	public FluidStateModelSet getFluidStateModelSet() { return fluidStateModels; }
}
