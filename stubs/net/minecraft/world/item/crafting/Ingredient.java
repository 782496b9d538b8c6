// Stand-in for Minecraft's Ingredient.
package net.minecraft.world.item.crafting;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
public final class Ingredient {
	/**
	 * Decodes only a plain list of item ids, and an empty list passes; the game's codec also takes
	 * a tag and rejects an empty set.
	 */
	public static final Codec<Ingredient> CODEC = BuiltInRegistries.ITEM.byNameCodec().listOf().xmap(items -> of(items.stream()), Ingredient::itemList);
	public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ByteBufCodecs.registry(Registries.ITEM).apply(ByteBufCodecs.list()).map(items -> of(items.stream()), Ingredient::itemList);
	private final List<Holder<Item>> values;
	private Ingredient(List<Holder<Item>> values) { this.values = values; }
	public static Ingredient of(Stream<? extends ItemLike> items) { return new Ingredient(items.map(item -> BuiltInRegistries.ITEM.wrapAsHolder(item.asItem())).toList()); }
	public Stream<Holder<Item>> items() { return values.stream(); }
	private List<Item> itemList() { return values.stream().map(Holder::value).toList(); }
}
