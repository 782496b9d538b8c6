// Stand-in for Minecraft's Fireworks.
package net.minecraft.world.item.component;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import io.netty.buffer.*;
import java.util.*;
import net.minecraft.network.codec.*;
public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
	public static final Codec<Fireworks> CODEC = RecordCodecBuilder.create(builder -> builder.group(
			Codec.intRange(0, 255).optionalFieldOf("flight_duration", 0).forGetter(Fireworks::flightDuration),
			FireworkExplosion.CODEC.listOf().optionalFieldOf("explosions", List.of()).forGetter(Fireworks::explosions)
	).apply(builder, Fireworks::new));
	/**
	 * No size cap here; the game limits explosions to 256.
	 */
	public static final StreamCodec<ByteBuf, Fireworks> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.VAR_INT, Fireworks::flightDuration,
			FireworkExplosion.STREAM_CODEC.apply(ByteBufCodecs.list()), Fireworks::explosions, Fireworks::new);
}
