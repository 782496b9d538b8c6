// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;
import com.mojang.serialization.*;
import io.netty.buffer.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
public class BlockState {
	/**
	 * Encodes a state as one string such as minecraft:iron_ore; the game's codec uses a Name field
	 * and a Properties map.
	 */
	public static final Codec<BlockState> CODEC = Codec.STRING.flatXmap(BlockState::read, s -> DataResult.success(s.write()));
	/**
	 * Sends the same text; the game sends a numeric state id.
	 */
	public static final StreamCodec<ByteBuf, BlockState> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(t -> read(t).getOrThrow(), BlockState::write);
	private Block owner;
	private Map<Property<?>, Comparable<?>> values;
	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
	public Block getBlock() { return owner; }
	public boolean is(Block block) { return owner == block; }
	public boolean is(TagKey<Block> tag) { return owner.builtInRegistryHolder().is(tag); }
	public boolean isAir() { return owner.isAir; }
	public Collection<Property<?>> getProperties() { return values.keySet(); }
	public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) Objects.requireNonNull(values.get(property), property.getName()); }
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		var changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return Objects.requireNonNull(owner.getStateDefinition().find(changed), property.getName());
	}
	public FluidState getFluidState() { return owner.getFluidState(this); }
	public RenderShape getRenderShape() { return owner.getRenderShape(this); }
	public long getSeed(BlockPos pos) { long seed = (long) (pos.getX() * 3129871) ^ pos.getZ() * 116129781L ^ pos.getY(); return (seed * seed * 42317861L + seed * 11L) >> 16; }
	private String properties() { return values.isEmpty() ? "" : values.entrySet().stream().map(e -> e.getKey().getName() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]")); }
	private String write() { return BuiltInRegistries.BLOCK.getKey(owner) + properties(); }
	@Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(owner) + "}" + properties(); }
	/**
	 * Matches only the full text with every property in definition order, so a missing or
	 * reordered property fails; the game's parser accepts any order and fills in defaults.
	 */
	private static DataResult<BlockState> read(String text) {
		int open = text.indexOf('[');
		Identifier id = Identifier.tryParse(open < 0 ? text : text.substring(0, open));
		String full = id + (open < 0 ? "" : text.substring(open));
		var state = Optional.ofNullable(BuiltInRegistries.BLOCK.getValue(id)).stream().flatMap(b -> b.getStateDefinition().getPossibleStates().stream()).filter(s -> s.write().equals(full)).findFirst();
		return state.isPresent() ? DataResult.success(state.get()) : DataResult.error(() -> "Bad block state: " + text);
	}
}
