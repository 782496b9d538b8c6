// Stand-in for Minecraft's Font: a fixed-width font, 6 pixels per character.
package net.minecraft.client.gui;
import net.minecraft.network.chat.*;
public class Font {
	public int width(String text) { return text.length() * 6; }
	public int width(Component text) { return width(text.getString()); }
	public String plainSubstrByWidth(String text, int maxWidth) { return text.substring(0, Math.clamp(maxWidth / 6, 0, text.length())); }
}
