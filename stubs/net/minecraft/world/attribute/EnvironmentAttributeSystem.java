// Stand-in for Minecraft's EnvironmentAttributeSystem.
package net.minecraft.world.attribute;
public class EnvironmentAttributeSystem {}
