// Stand-in for Minecraft's Style (a component's colour and emphasis).
package net.minecraft.network.chat;
import java.util.*;
import net.minecraft.*;
import org.jetbrains.annotations.*;
public record Style(@Nullable ChatFormatting color, Set<ChatFormatting> flags) {
	public static final Style EMPTY = new Style(null, Set.of());
	public Style applyFormat(ChatFormatting format) {
		if (format == ChatFormatting.RESET) return EMPTY;
		if (format.isColor()) return new Style(format, flags);
		Set<ChatFormatting> more = EnumSet.of(format);
		more.addAll(flags);
		return new Style(color, more);
	}
}
