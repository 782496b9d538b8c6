// Stand-in for Minecraft's ModelBlockRenderer: hands every quad of the model to the output, unlit and untinted.
package net.minecraft.client.renderer.block;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.color.block.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;
public class ModelBlockRenderer {
	/**
	 * All three arguments are ignored, so no ambient occlusion, face culling or block tint is
	 * applied.
	 */
	public ModelBlockRenderer(boolean ambientOcclusion, boolean cull, BlockColors blockColors) {}
	public void tesselateBlock(Output output, float x, float y, float z, MovingBlockRenderState level, BlockPos pos, BlockState state, BlockStateModel model, long seed) {
		model.quads().forEach(quad -> output.put(x, y, z, quad, new QuadInstance(-1, 0xF000F0)));
	}
	public interface Output {
		void put(float x, float y, float z, BakedQuad quad, QuadInstance instance);
	}
}
