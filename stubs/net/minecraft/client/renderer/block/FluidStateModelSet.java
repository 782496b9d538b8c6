// Stand-in for Minecraft's fluid model set: still and flowing sprites after the source fluid's id.
package net.minecraft.client.renderer.block;
import net.minecraft.client.renderer.chunk.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.material.*;
public record FluidStateModelSet(TextureAtlas atlas) {
	public FluidModel get(FluidState state) {
		Fluid source = state.getType() instanceof FlowingFluid flowing ? flowing.getSource() : state.getType();
		Identifier id = BuiltInRegistries.FLUID.getKey(source);
		return new FluidModel(source == Fluids.WATER ? ChunkSectionLayer.TRANSLUCENT : ChunkSectionLayer.SOLID,
				atlas.getSprite(id.withPath(path -> "block/" + path + "_still")), atlas.getSprite(id.withPath(path -> "block/" + path + "_flow")));
	}
	public record FluidModel(ChunkSectionLayer layer, TextureAtlasSprite still, TextureAtlasSprite flowing) {}
}
