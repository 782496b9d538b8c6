// Stand-in for Minecraft's VerticalAnchor.
package net.minecraft.world.level.levelgen;
public interface VerticalAnchor {
	int resolveY(WorldGenerationContext context);
	static VerticalAnchor absolute(int y) { return c -> y; }
}
