// Stand-in for Minecraft's Component (chat text: literal or translated, with siblings and a style).
package net.minecraft.network.chat;
import java.util.*;
import net.minecraft.network.chat.contents.*;
import org.jetbrains.annotations.*;
public interface Component {
	ComponentContents getContents();
	List<Component> getSiblings();
	Style getStyle();
	default String getString() {
		StringBuilder out = new StringBuilder(getContents().getString());
		getSiblings().forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}
	default MutableComponent copy() {
		MutableComponent copy = MutableComponent.create(getContents()).setStyle(getStyle());
		getSiblings().forEach(copy::append);
		return copy;
	}
	static MutableComponent empty() { return literal(""); }
	static MutableComponent literal(String text) { return MutableComponent.create(new PlainTextContents(text)); }
	static MutableComponent translatable(String key, Object... args) { return translatableWithFallback(key, null, args); }
	static MutableComponent translatableWithFallback(String key, @Nullable String fallback, Object... args) {
		return MutableComponent.create(new TranslatableContents(key, fallback, args));
	}
}
