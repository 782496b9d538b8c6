// Stand-in for Minecraft's FireworkExplosion.
package net.minecraft.world.item.component;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import io.netty.buffer.*;
import it.unimi.dsi.fastutil.ints.*;
import net.minecraft.network.codec.*;
public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
	private static final Codec<IntList> COLORS = Codec.INT.listOf().xmap(IntArrayList::new, list -> list);
	/**
	 * An unknown shape name throws from Shape.valueOf here; the game's codec returns an error
	 * result instead.
	 */
	public static final Codec<FireworkExplosion> CODEC = RecordCodecBuilder.create(builder -> builder.group(
			Codec.STRING.xmap(name -> Shape.valueOf(name.toUpperCase()), Shape::getName).fieldOf("shape").forGetter(FireworkExplosion::shape),
			COLORS.optionalFieldOf("colors", IntList.of()).forGetter(FireworkExplosion::colors),
			COLORS.optionalFieldOf("fade_colors", IntList.of()).forGetter(FireworkExplosion::fadeColors),
			Codec.BOOL.optionalFieldOf("has_trail", false).forGetter(FireworkExplosion::hasTrail),
			Codec.BOOL.optionalFieldOf("has_twinkle", false).forGetter(FireworkExplosion::hasTwinkle)
	).apply(builder, FireworkExplosion::new));
	private static final StreamCodec<ByteBuf, IntList> COLORS_STREAM = ByteBufCodecs.INT.apply(ByteBufCodecs.list()).map(IntArrayList::new, list -> list);
	/**
	 * An out-of-range shape id throws here; the game maps it to the first shape.
	 */
	public static final StreamCodec<ByteBuf, FireworkExplosion> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT.map(id -> Shape.values()[id], Shape::ordinal), FireworkExplosion::shape,
			COLORS_STREAM, FireworkExplosion::colors, COLORS_STREAM, FireworkExplosion::fadeColors,
			ByteBufCodecs.BOOL, FireworkExplosion::hasTrail, ByteBufCodecs.BOOL, FireworkExplosion::hasTwinkle, FireworkExplosion::new);
	public enum Shape {
		SMALL_BALL, LARGE_BALL, STAR, CREEPER, BURST;
		public String getName() { return name().toLowerCase(); }
	}
}
