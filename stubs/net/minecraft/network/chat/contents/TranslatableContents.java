// Stand-in for Minecraft's TranslatableContents (a lang key with arguments, formatted through Language).
package net.minecraft.network.chat.contents;
import java.util.*;
import java.util.regex.*;
import net.minecraft.locale.*;
import net.minecraft.network.chat.*;
import org.jetbrains.annotations.*;
public record TranslatableContents(String getKey, @Nullable String getFallback, Object[] getArgs) implements ComponentContents {
	/**
	 * Unlike Minecraft's pattern, this one has no end-of-string alternative, so a lone trailing %
	 * stays as literal text instead of making the whole raw format show.
	 */
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
	public String getString() {
		String format = Language.getInstance().getOrDefault(getKey, getFallback != null ? getFallback : getKey);
		StringBuilder out = new StringBuilder();
		Matcher matcher = FORMAT.matcher(format);
		int next = 0, end = 0;
		try {
			while (matcher.find()) {
				out.append(format, end, matcher.start());
				end = matcher.end();
				String type = matcher.group(2);
				if (type.equals("%") && matcher.group(1) == null) out.append('%');
				else if (!type.equals("s")) return format;
				else {
					Object arg = getArgs[matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++];
					out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
				}
			}
		} catch (IndexOutOfBoundsException e) {
			return format;
		}
		return out.append(format.substring(end)).toString();
	}
	public boolean equals(Object o) {
		return o instanceof TranslatableContents other && getKey.equals(other.getKey) && Objects.equals(getFallback, other.getFallback) && Arrays.equals(getArgs, other.getArgs);
	}
	public int hashCode() { return Objects.hash(getKey, getFallback, Arrays.hashCode(getArgs)); }
}
