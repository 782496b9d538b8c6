// Stand-in for Minecraft's PlainTextContents (literal text).
package net.minecraft.network.chat.contents;
import net.minecraft.network.chat.*;
public record PlainTextContents(String getString) implements ComponentContents {}
