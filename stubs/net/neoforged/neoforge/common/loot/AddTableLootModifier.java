// Stand-in for NeoForge's AddTableLootModifier ("neoforge:add_table").
package net.neoforged.neoforge.common.loot;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.neoforged.neoforge.registries.*;
public class AddTableLootModifier extends LootModifier {
	static final MapCodec<AddTableLootModifier> CODEC = Registry.register(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, Identifier.fromNamespaceAndPath("neoforge", "add_table"),
			RecordCodecBuilder.mapCodec(i -> codecStart(i).and(ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("table").forGetter((AddTableLootModifier m) -> m.table)).apply(i, AddTableLootModifier::new)));
	private final ResourceKey<LootTable> table;
	AddTableLootModifier(LootItemCondition[] conditions, ResourceKey<LootTable> table) {
		super(conditions);
		this.table = table;
	}
	protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		// Stacks go straight into the list in this stub; NeoForge first splits stacks that exceed
		// their maximum size.
		context.getLevel().getServer().reloadableRegistries().getLootTable(table).getRandomItemsRaw(context, generatedLoot::add);
		return generatedLoot;
	}
	public MapCodec<AddTableLootModifier> codec() { return CODEC; }
}
