// Stand-in for Minecraft's PotionBrewing.
package net.minecraft.world.item.alchemy;
public class PotionBrewing { public static final PotionBrewing EMPTY = new PotionBrewing(); }
