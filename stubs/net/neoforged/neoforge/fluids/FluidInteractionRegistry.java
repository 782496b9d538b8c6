// Stand-in for NeoForge's FluidInteractionRegistry (the start registers the rules).
package net.neoforged.neoforge.fluids;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
public final class FluidInteractionRegistry {
	private static final Map<FluidType, List<InteractionInformation>> INTERACTIONS = new HashMap<>();
	public static void addInteraction(FluidType source, InteractionInformation interaction) { INTERACTIONS.computeIfAbsent(source, t -> new ArrayList<>()).add(interaction); }
	public static boolean canInteract(Level level, BlockPos pos) {
		var state = level.getFluidState(pos);
		for (var direction : LiquidBlock.POSSIBLE_FLOW_DIRECTIONS) {
			var relative = pos.relative(direction.getOpposite());
			for (var i : INTERACTIONS.getOrDefault(state.getFluidType(), List.of())) {
				if (i.predicate().test(level, pos, relative, state)) {
					i.interaction().interact(level, pos, relative, state);
					return true;
				}
			}
		}
		return false;
	}
	public record InteractionInformation(HasFluidInteraction predicate, FluidInteraction interaction) {
		public InteractionInformation(FluidType type, Function<FluidState, BlockState> getState) { this((level, pos, relative, f) -> level.getFluidState(relative).getFluidType() == type, getState); }
		public InteractionInformation(HasFluidInteraction predicate, BlockState state) { this(predicate, f -> state); }
		public InteractionInformation(HasFluidInteraction predicate, Function<FluidState, BlockState> getState) {
			this(predicate, (level, pos, relative, f) -> {
				// The block is placed directly, whereas NeoForge first passes it through its
				// fluid-place-block event so listeners can change it.
				level.setBlockAndUpdate(pos, getState.apply(f));
				level.levelEvent(null, 1501, pos, 0);
			});
		}
	}
	public interface HasFluidInteraction { boolean test(Level level, BlockPos pos, BlockPos relative, FluidState state); }
	public interface FluidInteraction { void interact(Level level, BlockPos pos, BlockPos relative, FluidState state); }
}
