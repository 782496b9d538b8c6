// Stand-in for Minecraft's BakedQuad.
package net.minecraft.client.renderer.block.model;
import java.util.*;
import net.minecraft.client.renderer.texture.*;
import org.joml.*;
public record BakedQuad(List<Vector3fc> positions, Vector3fc normal, TextureAtlasSprite sprite) {
	public float u(int vertex) { return sprite.getU(vertex / 2); }
	public float v(int vertex) { return sprite.getV((vertex + 1) / 2 % 2); }
}
