// Stand-in for Minecraft's ClockManager.
package net.minecraft.world.clock;
public class ClockManager {}
