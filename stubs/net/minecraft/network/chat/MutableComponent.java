// Stand-in for Minecraft's MutableComponent (a component that can be appended to and styled).
package net.minecraft.network.chat;
import java.util.*;
import net.minecraft.*;
public final class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;
	private MutableComponent(ComponentContents contents) { this.contents = contents; }
	public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }
	public ComponentContents getContents() { return contents; }
	public List<Component> getSiblings() { return siblings; }
	public Style getStyle() { return style; }
	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}
	public MutableComponent append(String text) { return append(Component.literal(text)); }
	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}
	public MutableComponent withStyle(ChatFormatting... formats) {
		for (ChatFormatting format : formats) style = style.applyFormat(format);
		return this;
	}
	public boolean equals(Object o) {
		return o instanceof MutableComponent other && contents.equals(other.contents) && style.equals(other.style) && siblings.equals(other.siblings);
	}
	public int hashCode() { return Objects.hash(contents, style, siblings); }
	/**
	 * Gives the plain text here; the game's toString prints a debug form with contents, style and
	 * siblings.
	 */
	public String toString() { return getString(); }
}
