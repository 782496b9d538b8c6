// Stand-in for NeoForge's NetworkRegistry: the registered play-to-client payloads, and their delivery through bytes.
package net.neoforged.neoforge.network.registration;
import io.netty.buffer.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.network.handling.*;
public final class NetworkRegistry {
	private static final Map<Identifier, Registration<?>> PAYLOADS = new HashMap<>();
	record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		void encode(RegistryFriendlyByteBuf buffer, CustomPacketPayload payload) { codec.encode(buffer, (T) payload); }
		void receive(RegistryFriendlyByteBuf buffer) {
			handler.handle(codec.decode(buffer), new IPayloadContext() {
			});
		}
	}
	static void register(CustomPacketPayload.Type<?> type, Registration<?> registration) { PAYLOADS.put(type.id(), registration); }
	public static void deliverToClient(RegistryAccess registries, CustomPacketPayload payload) {
		Identifier id = payload.type().id();
		RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
		Identifier.STREAM_CODEC.encode(out, id);
		Objects.requireNonNull(PAYLOADS.get(id), () -> "Payload " + id + " was never registered").encode(out, payload);
		RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(ByteBufUtil.getBytes(out)), registries);
		out.release();
		// Decoding and handling run at once on the sending thread, whereas NeoForge sends the
		// bytes to the client, which handles them on its own side later.
		PAYLOADS.get(Identifier.STREAM_CODEC.decode(in)).receive(in);
		if (in.readableBytes() > 0) {
			throw new IllegalStateException("Payload " + id + " left " + in.readableBytes() + " bytes unread");
		}
	}
}
