// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import it.unimi.dsi.fastutil.ints.*;
import java.util.*;
import net.minecraft.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
public final class ItemStack implements ItemInstance {
	public static final ItemStack EMPTY = new ItemStack(null, 0, new LinkedHashMap<>());
	/**
	 * Only plain type-to-value entries are read or written here, while Minecraft's component patch
	 * also accepts removal entries whose key starts with "!".
	 */
	private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC = new Codec<>() {
		public <T> DataResult<T> encode(Map<DataComponentType<?>, Object> input, DynamicOps<T> ops, T prefix) {
			Map<T, T> map = new LinkedHashMap<>();
			input.forEach((type, value) -> map.put(ops.createString(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString()), ((Codec<Object>) type.codecOrThrow()).encodeStart(ops, value).getOrThrow()));
			return ops.mergeToMap(prefix, map);
		}
		public <T> DataResult<Pair<Map<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
			return ops.getMapValues(input).flatMap(entries -> {
				Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
				for (Pair<T, T> entry : (Iterable<Pair<T, T>>) entries::iterator) {
					var type = BuiltInRegistries.DATA_COMPONENT_TYPE.byNameCodec().parse(ops, entry.getFirst());
					var value = type.flatMap(t -> (DataResult<Object>) t.codecOrThrow().parse(ops, entry.getSecond()));
					if (value.isError()) return (DataResult) value;
					components.put(type.getOrThrow(), value.getOrThrow());
				}
				return DataResult.success(Pair.of(components, input));
			});
		}
	};
	public static final Codec<ItemStack> CODEC = Codec.withAlternative(RecordCodecBuilder.create(builder -> builder.group(
			BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
			Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
			COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.components)
	).apply(builder, (item, count, components) -> new ItemStack(item, count, new LinkedHashMap<>(components)))), BuiltInRegistries.ITEM.byNameCodec().xmap(ItemStack::new, ItemStack::getItem))
			.validate(stack -> stack.isEmpty() ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(stack));
	public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
		public <T> DataResult<T> encode(ItemStack input, DynamicOps<T> ops, T prefix) { return input.isEmpty() ? ops.mergeToMap(prefix, Map.of()) : CODEC.encode(input, ops, prefix); }
		public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
			var entries = ops.getMapValues(input);
			return entries.isSuccess() && entries.getOrThrow().findAny().isEmpty() ? DataResult.success(Pair.of(EMPTY, input)) : CODEC.decode(ops, input);
		}
	};
	/**
	 * Item and component types go out as identifier strings, followed by one component count,
	 * while Minecraft writes registry network ids and a patch with separate added and removed
	 * counts, so the bytes differ.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
		buf.writeVarInt(stack.getCount());
		if (stack.isEmpty()) return;
		Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(stack.item));
		buf.writeVarInt(stack.components.size());
		stack.components.forEach((type, value) -> {
			Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
			((StreamCodec<RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buf, value);
		});
	}, buf -> {
		int count = buf.readVarInt();
		if (count <= 0) return EMPTY;
		var stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.STREAM_CODEC.decode(buf)), count, new LinkedHashMap<>());
		for (int i = buf.readVarInt(); i > 0; i--) {
			var type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.STREAM_CODEC.decode(buf));
			stack.components.put(type, type.streamCodec().decode(buf));
		}
		return stack;
	});
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC.map(ItemStack::nonEmpty, ItemStack::nonEmpty);
	private static ItemStack nonEmpty(ItemStack stack) {
		// Both directions throw IllegalStateException here, while Minecraft throws Netty's decoder
		// or encoder exception.
		if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
		return stack;
	}
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components;
	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new LinkedHashMap<>()); }
	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) { this.item = item; this.count = count; this.components = components; }
	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { this.count = count; }
	public boolean is(Item item) { return getItem() == item; }
	/**
	 * Only the stack's own components are looked up here, while Minecraft also falls back to the
	 * item's default components.
	 */
	public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
	public <T> T set(DataComponentType<T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
	public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(components)); }
	public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.is(b.getItem()) && (a.isEmpty() || a.components.equals(b.components)); }
	public Component getHoverName() { return getItem().getName(this); }
	/**
	 * The flag and player are ignored here, and only the name plus enchantment and firework lines
	 * are built, while Minecraft adds lines from every tooltip component and extra lines for
	 * advanced tooltips.
	 */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>(List.of(getHoverName()));
		for (var type : List.of(DataComponents.STORED_ENCHANTMENTS, DataComponents.ENCHANTMENTS)) {
			ItemEnchantments enchantments = get(type);
			if (enchantments != null) enchantments.entrySet().forEach(e -> lines.add(Enchantment.getFullname(e.getKey(), e.getIntValue())));
		}
		Fireworks fireworks = get(DataComponents.FIREWORKS);
		if (fireworks != null) {
			lines.add(gray(Component.translatable("item.minecraft.firework_rocket.flight").append(" " + fireworks.flightDuration())));
			fireworks.explosions().forEach(explosion -> explosionLines(explosion).forEach(line -> lines.add(Component.literal("  ").append(line))));
		}
		FireworkExplosion explosion = get(DataComponents.FIREWORK_EXPLOSION);
		if (explosion != null) lines.addAll(explosionLines(explosion));
		return lines;
	}
	private static Component gray(MutableComponent line) { return line.withStyle(ChatFormatting.GRAY); }
	private static List<Component> explosionLines(FireworkExplosion explosion) {
		String key = "item.minecraft.firework_star.";
		List<MutableComponent> lines = new ArrayList<>(List.of(Component.translatable(key + "shape." + explosion.shape().getName())));
		if (!explosion.colors().isEmpty()) lines.add(colors(Component.empty(), explosion.colors()));
		if (!explosion.fadeColors().isEmpty()) lines.add(colors(Component.translatable(key + "fade_to").append(" "), explosion.fadeColors()));
		if (explosion.hasTrail()) lines.add(Component.translatable(key + "trail"));
		if (explosion.hasTwinkle()) lines.add(Component.translatable(key + "flicker"));
		return lines.stream().map(ItemStack::gray).toList();
	}
	private static MutableComponent colors(MutableComponent line, IntList colors) {
		for (int i = 0; i < colors.size(); i++) {
			DyeColor dye = DyeColor.byFireworkColor(colors.getInt(i));
			line.append(i > 0 ? ", " : "").append(Component.translatable("item.minecraft.firework_star." + (dye == null ? "custom_color" : dye.getName())));
		}
		return line;
	}
}
