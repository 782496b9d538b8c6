// Stand-in for NeoForge's IGlobalLootModifier.
package net.neoforged.neoforge.common.loot;
import com.mojang.serialization.*;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.neoforged.neoforge.registries.*;
public interface IGlobalLootModifier {
	Codec<IGlobalLootModifier> DIRECT_CODEC = Identifier.CODEC.<MapCodec<? extends IGlobalLootModifier>>flatXmap(id -> {
		var codec = AddTableLootModifier.CODEC != null ? NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(id) : null;
		return codec != null ? DataResult.success(codec) : DataResult.error(() -> "Unknown global loot modifier type: " + id);
	}, codec -> DataResult.success(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(codec))).dispatch("type", IGlobalLootModifier::codec, codec -> codec);
	Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = LootItemCondition.DIRECT_CODEC.listOf().xmap(list -> list.toArray(LootItemCondition[]::new), List::of);
	ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
	MapCodec<? extends IGlobalLootModifier> codec();
}
