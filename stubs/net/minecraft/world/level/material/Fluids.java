// Stand-in for Minecraft's Fluids (only those code names; water's block and bucket come from the start).
package net.minecraft.world.level.material;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.fluids.*;
public final class Fluids {
	public static final Fluid EMPTY = register("empty", new Fluid() {
		private FluidType type = type("air");
		@Override public Item getBucket() { return Items.AIR; }
		@Override public FluidType getFluidType() { return type; }
		@Override public boolean isSource(FluidState state) { return false; }
		@Override public int getAmount(FluidState state) { return 0; }
		@Override protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }
	});
	private static final FluidType WATER_TYPE = type("water");
	private static final BaseFlowingFluid.Properties WATER_PROPERTIES = new BaseFlowingFluid.Properties(() -> WATER_TYPE, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER)
		.bucket(() -> BuiltInRegistries.ITEM.getValue(Identifier.parse("water_bucket"))).block(() -> (LiquidBlock) BuiltInRegistries.BLOCK.getValue(Identifier.parse("water")));
	/**
	 * Minecraft's water is its own WaterFluid class; here both water fluids are NeoForge
	 * BaseFlowingFluid instances sharing these properties.
	 */
	public static final FlowingFluid FLOWING_WATER = register("flowing_water", new BaseFlowingFluid.Flowing(WATER_PROPERTIES));
	public static final FlowingFluid WATER = register("water", new BaseFlowingFluid.Source(WATER_PROPERTIES));
	private static FluidType type(String name) { return new FluidType(FluidType.Properties.create().descriptionId("block.minecraft." + name)); }
	private static <T extends Fluid> T register(String name, T fluid) { return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), fluid); }
}
