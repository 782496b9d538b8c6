// Stand-in for Minecraft's FuelValues.
package net.minecraft.world.level.block.entity;
public class FuelValues {}
