// Stand-in for Minecraft's block state model set: a plain cube per block, textured after its id.
package net.minecraft.client.renderer.block;
import java.util.*;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.state.*;
import org.joml.*;
public record BlockStateModelSet(TextureAtlas atlas, Map<BlockState, BlockStateModel> models) {
	static final float[][] FACES = {
			{0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, -1, 0},
			{0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0},
			{1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, -1},
			{0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 0, 1},
			{0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, -1, 0, 0},
			{1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 0, 0}
	};
	public BlockStateModelSet(TextureAtlas atlas) { this(atlas, new HashMap<>()); }
	/**
	 * Every state gets the same full cube, so properties that change a block's shape have no
	 * effect here.
	 */
	public BlockStateModel get(BlockState state) {
		return models.computeIfAbsent(state, key -> {
			TextureAtlasSprite sprite = atlas.getSprite(BuiltInRegistries.BLOCK.getKey(key.getBlock()).withPath(path -> "block/" + path));
			return new BlockStateModel(Arrays.stream(FACES).map(f -> new BakedQuad(List.of(new Vector3f(f[0], f[1], f[2]), new Vector3f(f[3], f[4], f[5]), new Vector3f(f[6], f[7], f[8]),
					new Vector3f(f[9], f[10], f[11])), new Vector3f(f[12], f[13], f[14]), sprite)).toList());
		});
	}
}
