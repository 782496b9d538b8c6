// Stand-in for Minecraft's TagMatchTest.
package net.minecraft.world.level.levelgen.structure.templatesystem;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.*;
public class TagMatchTest extends RuleTest {
	/**
	 * Discards the tag, unlike Minecraft.
	 */
	public TagMatchTest(TagKey<Block> tag) {}
}
