// Stand-in for Minecraft's TextureAtlas.
package net.minecraft.client.renderer.texture;
import java.util.*;
import net.minecraft.resources.*;
public class TextureAtlas {
	public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
	private final List<Identifier> names = new ArrayList<>();
	private final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();
	/**
	 * An unknown name gets a new sprite here, while Minecraft's atlas returns its missing-texture
	 * sprite.
	 */
	public TextureAtlasSprite getSprite(Identifier name) {
		return sprites.computeIfAbsent(name, key -> {
			int i = names.size();
			names.add(key);
			float u = (i % 64 + 0.25F) / 64, v = (i / 64 + 0.25F) / 64;
			return new TextureAtlasSprite(key, u, v, u + 0.5F / 64, v + 0.5F / 64);
		});
	}
	public Identifier spriteAt(float u, float v) {
		int index = (int) Math.floor(v * 64) * 64 + (int) Math.floor(u * 64);
		return index >= 0 && index < names.size() ? names.get(index) : null;
	}
}
