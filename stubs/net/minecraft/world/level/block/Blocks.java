// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.*;
public final class Blocks {
	public static final Block AIR = register("air", BlockBehaviour.Properties.of().noLootTable().air());
	public static final Block IRON_ORE = register("iron_ore", BlockBehaviour.Properties.of());
	private static Block register(String name, BlockBehaviour.Properties p) { return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), new Block(p)); }
}
