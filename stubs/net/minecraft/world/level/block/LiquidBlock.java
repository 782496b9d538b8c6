// Stand-in for Minecraft's LiquidBlock.
package net.minecraft.world.level.block;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
public class LiquidBlock extends Block {
	public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
	public static final List<Direction> POSSIBLE_FLOW_DIRECTIONS = List.of(Direction.DOWN, Direction.SOUTH, Direction.NORTH, Direction.EAST, Direction.WEST);
	protected final FlowingFluid fluid;
	public LiquidBlock(FlowingFluid fluid, Properties properties) { super(properties); this.fluid = fluid; }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }
	@Override protected FluidState getFluidState(BlockState state) {
		int level = state.getValue(LEVEL);
		return level == 0 ? fluid.getSource(false) : level < 8 ? fluid.getFlowing(8 - level, false) : fluid.getFlowing(8, true);
	}
	@Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
}
