// Stand-in for Minecraft's RecipeAccess.
package net.minecraft.world.item.crafting;
public interface RecipeAccess {}
