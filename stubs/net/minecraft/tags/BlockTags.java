// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
public interface BlockTags {
	TagKey<Block> LEAVES = create("leaves");
	TagKey<Block> SWORD_EFFICIENT = create("sword_efficient");
	TagKey<Block> CROPS = create("crops");
	private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)); }
}
