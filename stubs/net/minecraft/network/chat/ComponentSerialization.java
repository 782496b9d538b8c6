// Stand-in for Minecraft's ComponentSerialization: components as JSON text ("a string" or {"text"|"translate", "with", "fallback", "extra", style}).
package net.minecraft.network.chat;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.contents.*;
import net.minecraft.network.codec.*;
public final class ComponentSerialization {
	private static final List<ChatFormatting> FLAGS = List.of(ChatFormatting.BOLD, ChatFormatting.ITALIC, ChatFormatting.UNDERLINE, ChatFormatting.STRIKETHROUGH, ChatFormatting.OBFUSCATED);
	/**
	 * Only text and translate contents, named colours and the five emphasis flags are handled; the
	 * game's codec also covers click and hover events, fonts, insertion, shadow colour and other
	 * content types such as keybinds and scores.
	 */
	public static final Codec<Component> CODEC = new Codec<>() {
		public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) { return ops.mergeToPrimitive(prefix, write(ops, input)); }
		public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
			try {
				return DataResult.success(Pair.of(read(ops, input), ops.empty()));
			} catch (IllegalArgumentException e) {
				return DataResult.error(e::getMessage);
			}
		}
	};
	public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
	private static <T> T write(DynamicOps<T> ops, Component component) {
		Style style = component.getStyle();
		if (component.getContents() instanceof PlainTextContents text && component.getSiblings().isEmpty() && style.equals(Style.EMPTY)) return ops.createString(text.getString());
		Map<T, T> map = new LinkedHashMap<>();
		if (component.getContents() instanceof TranslatableContents translatable) {
			map.put(ops.createString("translate"), ops.createString(translatable.getKey()));
			if (translatable.getFallback() != null) map.put(ops.createString("fallback"), ops.createString(translatable.getFallback()));
			if (translatable.getArgs().length > 0) map.put(ops.createString("with"), ops.createList(Arrays.stream(translatable.getArgs()).map(arg -> switch (arg) {
				case Component argument -> write(ops, argument);
				case Number number -> ops.createNumeric(number);
				case Boolean bool -> ops.createBoolean(bool);
				case null, default -> ops.createString(String.valueOf(arg));
			})));
		} else {
			map.put(ops.createString("text"), ops.createString(component.getContents().getString()));
		}
		if (style.color() != null) map.put(ops.createString("color"), ops.createString(style.color().getName()));
		for (ChatFormatting flag : FLAGS) {
			if (style.flags().contains(flag)) map.put(ops.createString(key(flag)), ops.createBoolean(true));
		}
		if (!component.getSiblings().isEmpty()) map.put(ops.createString("extra"), ops.createList(component.getSiblings().stream().map(sibling -> write(ops, sibling))));
		return ops.mergeToMap(ops.empty(), map).getOrThrow();
	}
	private static String key(ChatFormatting flag) { return flag == ChatFormatting.UNDERLINE ? "underlined" : flag.getName(); }
	private static <T> Component read(DynamicOps<T> ops, T input) {
		Optional<String> string = ops.getStringValue(input).result();
		if (string.isPresent()) return Component.literal(string.get());
		Optional<Map<String, T>> map = ops.getMap(input).result();
		if (map.isPresent()) return readObject(ops, map.get());
		List<T> list = ops.getStream(input).getOrThrow(IllegalArgumentException::new).toList();
		if (list.isEmpty()) throw new IllegalArgumentException("Empty component list");
		MutableComponent first = read(ops, list.getFirst()).copy();
		list.subList(1, list.size()).forEach(sibling -> first.append(read(ops, sibling)));
		return first;
	}
	private static <T> Component readObject(DynamicOps<T> ops, Map<String, T> map) {
		MutableComponent component;
		if (map.get("translate") != null) {
			List<Object> args = new ArrayList<>();
			if (map.get("with") != null) ops.getStream(map.get("with")).getOrThrow(IllegalArgumentException::new).forEach(arg -> args.add(readArgument(ops, arg)));
			component = Component.translatableWithFallback(string(ops, map, "translate"), map.get("fallback") == null ? null : string(ops, map, "fallback"), args.toArray());
		} else if (map.get("text") != null) {
			component = Component.literal(string(ops, map, "text"));
		} else {
			throw new IllegalArgumentException("A component needs \"text\" or \"translate\"");
		}
		Style style = Style.EMPTY;
		if (map.get("color") != null) {
			String name = string(ops, map, "color");
			ChatFormatting color = ChatFormatting.getByName(name);
			// Hex colours such as "#FF0000" are rejected here, though the game's codec accepts
			// them.
			if (color == null || !color.isColor()) throw new IllegalArgumentException("Unknown colour: " + name);
			style = style.applyFormat(color);
		}
		for (ChatFormatting flag : FLAGS) {
			T value = map.get(key(flag));
			// A false flag leaves the style unset here, where the game keeps an explicit false.
			if (value != null && ops.getBooleanValue(value).getOrThrow(IllegalArgumentException::new)) style = style.applyFormat(flag);
		}
		component.setStyle(style);
		if (map.get("extra") != null) ops.getStream(map.get("extra")).getOrThrow(IllegalArgumentException::new).forEach(sibling -> component.append(read(ops, sibling)));
		return component;
	}
	private static <T> Object readArgument(DynamicOps<T> ops, T arg) {
		Optional<String> string = ops.getStringValue(arg).result();
		if (string.isPresent()) return string.get();
		if (ops.getMap(arg).result().isEmpty() && ops.getStream(arg).result().isEmpty()) return ops.getNumberValue(arg).getOrThrow(IllegalArgumentException::new);
		return read(ops, arg);
	}
	private static <T> String string(DynamicOps<T> ops, Map<String, T> map, String field) {
		return ops.getStringValue(map.get(field)).result().orElseThrow(() -> new IllegalArgumentException("\"" + field + "\" must be a string"));
	}
}
