// Stand-in for Minecraft's TextureAtlasSprite.
package net.minecraft.client.renderer.texture;
import net.minecraft.resources.*;
public record TextureAtlasSprite(Identifier name, float u0, float v0, float u1, float v1) {
	public float getU(float offset) { return u0 + (u1 - u0) * offset; }
	public float getV(float offset) { return v0 + (v1 - v0) * offset; }
}
