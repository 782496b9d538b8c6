// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;
public final class BlockStateProperties {
	public static final IntegerProperty AGE_1 = IntegerProperty.create("age", 0, 1);
	public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7);
	public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
}
