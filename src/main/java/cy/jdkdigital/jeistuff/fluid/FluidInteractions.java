package cy.jdkdigital.jeistuff.fluid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * The fluids that can stand in a level as a source, and the block state that holds a fluid in its
 * source or flowing form.
 */
public final class FluidInteractions
{
    /**
     * The amount a flowing form is laid out with: one step down from a source, as beside one.
     */
    private static final int FLOWING_AMOUNT = 7;

    private FluidInteractions()
    {
    }

    /** Every registered fluid whose default state is a source that a block can hold, in registry order. */
    public static List<Fluid> placeableSources()
    {
        List<Fluid> sources = new ArrayList<>();
        for (Fluid fluid : BuiltInRegistries.FLUID) {
            FluidState state = fluid.defaultFluidState();
            // The block must carry the fluid back; a fluid without a block gives air, whose fluid
            // is the empty one.
            if (state.isSource() && state.createLegacyBlock().getFluidState().getType() == fluid) {
                sources.add(fluid);
            }
        }
        return sources;
    }

    /**
     * The block state holding the fluid as a source, or flowing. A fluid without a flowing form
     * gives its default state either way.
     */
    public static BlockState levelled(Fluid fluid, boolean source)
    {
        // Works from either form: flowing water asked for its source gives a water source.
        if (fluid instanceof FlowingFluid flowing) {
            return (source ? flowing.getSource(false) : flowing.getFlowing(FLOWING_AMOUNT, false)).createLegacyBlock();
        }
        return fluid.defaultFluidState().createLegacyBlock();
    }
}
