// Stand-in for Minecraft's LevelEntityGetter.
package net.minecraft.world.level.entity;
public interface LevelEntityGetter<T> {}
