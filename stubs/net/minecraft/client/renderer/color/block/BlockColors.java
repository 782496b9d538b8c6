// Stand-in for Minecraft's BlockColors.
package net.minecraft.client.renderer.color.block;
public class BlockColors {}
