// Stand-in for NeoForge's BaseFlowingFluid.
package net.neoforged.neoforge.fluids;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
public abstract class BaseFlowingFluid extends FlowingFluid {
	private Properties p;
	protected BaseFlowingFluid(Properties properties) { p = properties; }
	@Override public FluidType getFluidType() { return p.fluidType.get(); }
	@Override public Fluid getFlowing() { return p.flowing.get(); }
	@Override public Fluid getSource() { return p.still.get(); }
	@Override public Item getBucket() { return p.bucket.get(); }
	@Override protected BlockState createLegacyBlock(FluidState state) {
		LiquidBlock liquid = p.block.get();
		return liquid == null ? Blocks.AIR.defaultBlockState() : liquid.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
	}
	public static class Flowing extends BaseFlowingFluid {
		public Flowing(Properties properties) { super(properties); }
		@Override public FluidState defaultFluidState() { return getFlowing(7, false); }
		@Override public boolean isSource(FluidState state) { return false; }
	}
	public static class Source extends BaseFlowingFluid {
		public Source(Properties properties) { super(properties); }
		@Override public FluidState defaultFluidState() { return getSource(false); }
		@Override public boolean isSource(FluidState state) { return true; }
	}
	/**
	 * Unlike NeoForge's Properties, this stub offers only bucket and block setters, with no tick
	 * rate, slope find distance, level decrease per block or explosion resistance settings.
	 */
	public static class Properties {
		private Supplier<FluidType> fluidType;
		private Supplier<Fluid> still, flowing;
		private Supplier<Item> bucket = () -> Items.AIR;
		private Supplier<LiquidBlock> block = () -> null;
		public Properties(Supplier<FluidType> fluidType, Supplier<Fluid> still, Supplier<Fluid> flowing) { this.fluidType = fluidType; this.still = still; this.flowing = flowing; }
		public Properties bucket(Supplier<Item> bucket) { this.bucket = bucket; return this; }
		public Properties block(Supplier<LiquidBlock> block) { this.block = block; return this; }
	}
}
