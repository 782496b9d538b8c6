/*
 * Checks that HeightChances.of turns a vanilla height provider into an array of chances per
 * height, compared with hand-worked fractions to within 1e-6. Null is expected for a range whose
 * bottom is above its top, an inner value too large for its range, a weighted list whose total
 * weight is zero, or any provider of a type it does not know.
 */
package cy.jdkdigital.jeistuff.worldgen;

import static net.minecraft.world.level.levelgen.VerticalAnchor.absolute;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.levelgen.heightproviders.*;
import org.junit.jupiter.api.*;

// Heights 0 to 4; absolute anchors need no context
class HeightChancesTest {
    static float[] of(HeightProvider provider) {
        // Index i of the returned array is height i.
        return HeightChances.of(provider, null, 0, 5);
    }

    static void check(HeightProvider provider, float... expected) {
        assertArrayEquals(expected, of(provider), 1e-6F);
    }

    @Test
    void constantAndUniform() {
        check(ConstantHeight.of(absolute(2)), 0, 0, 1, 0, 0);
        // A constant height outside 0..4 gives all zeros, not null.
        check(ConstantHeight.of(absolute(7)), 0, 0, 0, 0, 0);
        check(UniformHeight.of(absolute(1), absolute(4)), 0, .25F, .25F, .25F, .25F);
        assertNull(of(UniformHeight.of(absolute(2), absolute(1))));
    }

    @Test
    void trapezoid() {
        // With no plateau the trapezoid is a triangle: weights 1, 2, 3, 2, 1, which sum to 9.
        check(TrapezoidHeight.of(absolute(0), absolute(4)), 1 / 9F, 2 / 9F, 3 / 9F, 2 / 9F, 1 / 9F);
        // A plateau of 1 flattens the peak: weights 1, 2, 2, 2, 1, which sum to 8.
        check(TrapezoidHeight.of(absolute(0), absolute(4), 1), 1 / 8F, 2 / 8F, 2 / 8F, 2 / 8F, 1 / 8F);
        // A plateau wider than the range 1..2 gives one half to each of its two heights.
        check(TrapezoidHeight.of(absolute(1), absolute(2), 3), 0, .5F, .5F, 0, 0);
        assertNull(of(TrapezoidHeight.of(absolute(2), absolute(1))));
    }

    @Test
    void biasedToBottom() {
        // A draw of 0..2, then a draw up to it: height 0 = (1 + 1/2 + 1/3) / 3 = 11/18; height 3
        // is never reached.
        check(BiasedToBottomHeight.of(absolute(0), absolute(3), 1), 11 / 18F, 5 / 18F, 2 / 18F, 0, 0);
        assertNull(of(BiasedToBottomHeight.of(absolute(0), absolute(2), 3)));
    }

    @Test
    void veryBiasedToBottom() {
        check(VeryBiasedToBottomHeight.of(absolute(0), absolute(2), 1), .875F, .125F, 0, 0, 0);
        // Heights 3 and 4 get 5/12 each; the remaining 2/12 is at height 5, outside the array.
        check(VeryBiasedToBottomHeight.of(absolute(3), absolute(5), 2), 0, 0, 0, 5 / 12F, 5 / 12F);
        assertNull(of(VeryBiasedToBottomHeight.of(absolute(0), absolute(2), 3)));
    }

    @Test
    void weightedListAndUnknownType() {
        var very = VeryBiasedToBottomHeight.of(absolute(0), absolute(2), 1);
        // With weights 3 and 1, height 1 gets 3/4 from the constant, and the biased provider adds
        // a quarter of its .875 at 0 and of its .125 at 1.
        check(new WeightedListHeight(WeightedList.<HeightProvider>builder().add(ConstantHeight.of(absolute(1)), 3).add(very, 1).build()), .875F / 4, .75F + .125F / 4, 0, 0, 0);
        assertNull(of(new WeightedListHeight(WeightedList.<HeightProvider>builder().add(very, 0).build())));
        var unknown = new HeightProvider() {};
        assertNull(of(unknown));
        // One unknown member makes the whole list null.
        assertNull(of(new WeightedListHeight(WeightedList.<HeightProvider>builder().add(very, 1).add(unknown, 1).build())));
    }
}
