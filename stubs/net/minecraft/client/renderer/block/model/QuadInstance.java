// Stand-in for Minecraft's per-quad colour and light.
package net.minecraft.client.renderer.block.model;
public record QuadInstance(int color, int light) {}
