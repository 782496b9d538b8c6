// Stand-in for Minecraft's LevelTickAccess.
package net.minecraft.world.ticks;
public interface LevelTickAccess<T> {}
