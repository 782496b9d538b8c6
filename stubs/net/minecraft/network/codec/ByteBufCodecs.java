// Stand-in for Minecraft's ByteBufCodecs (stream codecs for primitives, lists, optionals and registry entries).
package net.minecraft.network.codec;
import com.google.gson.*;
import com.mojang.serialization.*;
import io.netty.buffer.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.resources.*;
public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
		int rest = value;
		for (; (rest & ~0x7F) != 0; rest >>>= 7) buffer.writeByte(rest & 0x7F | 0x80);
		buffer.writeByte(rest);
	}, buffer -> {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = buffer.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
		throw new IllegalStateException("VarInt too big");
	});
	StreamCodec<ByteBuf, String> STRING_UTF8 = utf8(32767);
	private static StreamCodec<ByteBuf, String> utf8(int maxLength) {
		return StreamCodec.of((buffer, value) -> {
			if (value.length() > maxLength) throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
			byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
			VAR_INT.encode(buffer, bytes.length);
			buffer.writeBytes(bytes);
		}, buffer -> {
			int length = VAR_INT.decode(buffer);
			// Reading checks only against the readable bytes; the game also rejects strings longer
			// than the maximum length.
			if (length < 0 || length > buffer.readableBytes()) throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
			String value = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
			buffer.skipBytes(length);
			return value;
		});
	}
	/**
	 * The value travels as JSON text in a VarInt-prefixed UTF-8 string here, whereas the game
	 * writes it as NBT through NbtOps with a size limit.
	 */
	static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
		StreamCodec<ByteBuf, String> text = utf8(Integer.MAX_VALUE / 3);
		return StreamCodec.of((buffer, value) -> text.encode(buffer, codec.encodeStart(buffer.registryAccess().createSerializationContext(JsonOps.INSTANCE), value)
			.getOrThrow(message -> new IllegalStateException("Failed to encode: " + message + " " + value)).toString()),
			buffer -> codec.parse(buffer.registryAccess().createSerializationContext(JsonOps.INSTANCE), JsonParser.parseString(text.decode(buffer)))
				.getOrThrow(message -> new IllegalStateException("Failed to decode: " + message)));
	}
	static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
		return StreamCodec.of((buffer, value) -> {
			buffer.writeBoolean(value.isPresent());
			value.ifPresent(v -> codec.encode(buffer, v));
		}, buffer -> buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty());
	}
	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return codec -> StreamCodec.of((buffer, list) -> {
			VAR_INT.encode(buffer, list.size());
			list.forEach(value -> codec.encode(buffer, value));
		}, buffer -> {
			List<V> list = new ArrayList<>();
			for (int i = VAR_INT.decode(buffer); i > 0; i--) list.add(codec.decode(buffer));
			return list;
		});
	}
	static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> registryKey) {
		return StreamCodec.of((buffer, value) -> {
			int id = buffer.registryAccess().lookupOrThrow(registryKey).getId(value);
			if (id == -1) throw new IllegalStateException("Can't find id for '" + value + "' in registry " + registryKey);
			VAR_INT.encode(buffer, id);
		}, buffer -> {
			int id = VAR_INT.decode(buffer);
			T value = buffer.registryAccess().lookupOrThrow(registryKey).byId(id);
			if (value == null) throw new IllegalStateException("Can't find element with id " + id + " in registry " + registryKey);
			return value;
		});
	}
}
