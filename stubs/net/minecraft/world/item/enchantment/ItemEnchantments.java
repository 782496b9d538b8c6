// Stand-in for Minecraft's ItemEnchantments.
package net.minecraft.world.item.enchantment;
import com.mojang.serialization.*;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
public record ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
	public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(Enchantment.CODEC, Codec.intRange(1, 255))
			.xmap(map -> new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(map)), e -> new LinkedHashMap<>(e.levels));
	/**
	 * Enchantments are written and read as identifiers here, where Minecraft's codec sends each
	 * one as its numeric registry id.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemEnchantments> STREAM_CODEC = StreamCodec.of((buf, e) -> {
		buf.writeVarInt(e.levels.size());
		e.levels.forEach((holder, level) -> {
			Identifier.STREAM_CODEC.encode(buf, holder.unwrapKey().orElseThrow().identifier());
			buf.writeVarInt(level);
		});
	}, buf -> {
		var levels = new Object2IntLinkedOpenHashMap<Holder<Enchantment>>();
		for (int i = buf.readVarInt(); i > 0; i--) levels.put(buf.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.STREAM_CODEC.decode(buf)).orElseThrow(), buf.readVarInt());
		return new ItemEnchantments(levels);
	});
	public int getLevel(Holder<Enchantment> enchantment) { return levels.getInt(enchantment); }
	public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }
	public static class Mutable {
		private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;
		public Mutable(ItemEnchantments enchantments) { levels = enchantments.levels.clone(); }
		public void set(Holder<Enchantment> enchantment, int level) {
			if (level <= 0) levels.removeInt(enchantment);
			else levels.put(enchantment, Math.min(level, 255));
		}
		public ItemEnchantments toImmutable() { return new ItemEnchantments(levels.clone()); }
	}
}
