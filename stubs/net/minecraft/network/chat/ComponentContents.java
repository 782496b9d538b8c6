// Stand-in for Minecraft's ComponentContents (what a component itself says, before its siblings).
package net.minecraft.network.chat;
public interface ComponentContents {
	String getString();
}
