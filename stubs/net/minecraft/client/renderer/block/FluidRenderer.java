// Stand-in for Minecraft's FluidRenderer: one fluid block as a box of the fluid's height.
package net.minecraft.client.renderer.block;
import com.mojang.blaze3d.vertex.*;
import java.util.function.*;
import net.minecraft.client.renderer.chunk.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
public class FluidRenderer {
	private final FluidStateModelSet models;
	public FluidRenderer(FluidStateModelSet models) { this.models = models; }
	public void tesselate(MovingBlockRenderState level, BlockPos pos, Function<ChunkSectionLayer, VertexConsumer> buffers, BlockState blockState, FluidState fluidState) {
		FluidStateModelSet.FluidModel model = models.get(fluidState);
		VertexConsumer consumer = buffers.apply(model.layer());
		// All six faces are drawn, whatever the neighbouring blocks, with full light and no tint;
		// Minecraft culls hidden faces and tints water.
		for (float[] f : BlockStateModelSet.FACES) {
			TextureAtlasSprite sprite = f[13] != 0 ? model.still() : model.flowing();
			for (int i = 0; i < 4; i++) {
				consumer.addVertex(f[i * 3], f[i * 3 + 1] * fluidState.getOwnHeight(), f[i * 3 + 2]).setColor(-1).setUv(sprite.getU(i / 2), sprite.getV((i + 1) / 2 % 2))
						.setLight(0xF000F0).setNormal(f[12], f[13], f[14]);
			}
		}
	}
}
