// Stand-in for Minecraft's Identifier (a namespaced id such as "minecraft:stone").
package net.minecraft.resources;
import com.mojang.serialization.*;
import io.netty.buffer.*;
import java.util.function.*;
import net.minecraft.network.codec.*;
import org.jetbrains.annotations.*;
public record Identifier(String getNamespace, String getPath) implements Comparable<Identifier> {
	public static final Codec<Identifier> CODEC = Codec.STRING.flatXmap(Identifier::read, id -> DataResult.success(id.toString()));
	public static final StreamCodec<ByteBuf, Identifier> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(Identifier::parse, Identifier::toString);
	public Identifier {
		// Invalid text throws IllegalArgumentException here, while Minecraft throws its own
		// identifier exception type.
		if (getNamespace.isEmpty() || !valid(getNamespace + getPath, "_-./") || getNamespace.contains("/")) {
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + getNamespace + ":" + getPath);
		}
	}
	private static boolean valid(String text, String extra) {
		return text.chars().allMatch(c -> extra.indexOf(c) >= 0 || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'));
	}
	public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
	public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
	public static Identifier parse(String text) {
		int colon = text.indexOf(':');
		return colon < 0 ? withDefaultNamespace(text) : new Identifier(colon == 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1));
	}
	public static @Nullable Identifier tryParse(String text) {
		try {
			return parse(text);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	public static DataResult<Identifier> read(String text) {
		Identifier id = tryParse(text);
		return id != null ? DataResult.success(id) : DataResult.error(() -> "Not a valid identifier: " + text);
	}
	public Identifier withPath(String path) { return new Identifier(getNamespace, path); }
	public Identifier withPath(UnaryOperator<String> operator) { return withPath(operator.apply(getPath)); }
	public Identifier withPrefix(String prefix) { return withPath(prefix + getPath); }
	public int compareTo(Identifier other) {
		int byPath = getPath.compareTo(other.getPath);
		return byPath != 0 ? byPath : getNamespace.compareTo(other.getNamespace);
	}
	public String toString() { return getNamespace + ":" + getPath; }
}
