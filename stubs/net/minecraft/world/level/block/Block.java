// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;
import java.util.*;
import net.minecraft.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
public class Block extends BlockBehaviour implements ItemLike {
	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultBlockState;
	public Block(Properties properties) {
		super(properties);
		var builder = new StateDefinition.Builder<Block, BlockState>(this);
		createBlockStateDefinition(builder);
		defaultBlockState = (stateDefinition = builder.create(BlockState::new)).any();
	}
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
	public final BlockState defaultBlockState() { return defaultBlockState; }
	public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
	@Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
	public static Block byItem(Item item) { return item instanceof BlockItem b ? b.getBlock() : Blocks.AIR; }
	public String getDescriptionId() { return Util.makeDescriptionId("block", BuiltInRegistries.BLOCK.getKey(this)); }
	public MutableComponent getName() { return Component.translatable(getDescriptionId()); }
	public Optional<ResourceKey<LootTable>> getLootTable() { return BuiltInRegistries.BLOCK.getResourceKey(this).filter(k -> hasLootTable).map(k -> ResourceKey.create(Registries.LOOT_TABLE, k.identifier().withPrefix("blocks/"))); }
	/**
	 * Looks the block up in the registry on each call and throws if it is unregistered;
	 * Minecraft's Block creates its holder when the block is constructed.
	 */
	public Holder.Reference<Block> builtInRegistryHolder() { return BuiltInRegistries.BLOCK.get(BuiltInRegistries.BLOCK.getKey(this)).orElseThrow(); }
}
