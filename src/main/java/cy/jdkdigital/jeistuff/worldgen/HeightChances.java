/*
 * Works out, for a height provider, the chance of each block height being picked, as an array
 * indexed from minY. of starts with a weight of 1. accumulate dispatches on the provider type, and
 * weighted lists recurse with a split weight, so nested providers add into the same array. Each
 * type's helper enumerates the provider's random draws and adds every outcome's share. An
 * unreadable type or empty range makes the whole result null.
 */
package cy.jdkdigital.jeistuff.worldgen;

import net.minecraft.util.random.Weighted;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.BiasedToBottomHeight;
import net.minecraft.world.level.levelgen.heightproviders.ConstantHeight;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.heightproviders.TrapezoidHeight;
import net.minecraft.world.level.levelgen.heightproviders.UniformHeight;
import net.minecraft.world.level.levelgen.heightproviders.VeryBiasedToBottomHeight;
import net.minecraft.world.level.levelgen.heightproviders.WeightedListHeight;

import org.jetbrains.annotations.Nullable;

/**
 * Turns a height provider into the odds of an ore turning up at each height,
 * read off the provider type by type.
 */
public final class HeightChances
{
    private HeightChances()
    {
    }

    /**
     * The chance for each height from minY upwards, over height blocks, in
     * order. Null when the provider has a type we cannot read.
     */
    @Nullable
    public static float[] of(HeightProvider provider, WorldGenerationContext context, int minY, int height)
    {
        // Index i holds the chance for y = minY + i; a failed read returns null rather than a
        // partly filled array.
        float[] chances = new float[height];
        return accumulate(provider, context, minY, chances, 1f) ? chances : null;
    }

    private static boolean accumulate(HeightProvider provider, WorldGenerationContext context, int minY, float[] chances, float weight)
    {
        if (provider instanceof ConstantHeight c) {
            add(chances, c.value.resolveY(context) - minY, weight);
            return true;
        }
        else if (provider instanceof UniformHeight u) {
            return uniform(chances, minY, u.minInclusive.resolveY(context), u.maxInclusive.resolveY(context), weight);
        }
        else if (provider instanceof TrapezoidHeight t) {
            return trapezoid(chances, minY, t.minInclusive.resolveY(context), t.maxInclusive.resolveY(context), t.plateau, weight);
        }
        else if (provider instanceof BiasedToBottomHeight b) {
            return biasedToBottom(chances, minY, b.minInclusive.resolveY(context), b.maxInclusive.resolveY(context), b.inner, weight);
        }
        else if (provider instanceof VeryBiasedToBottomHeight v) {
            return veryBiasedToBottom(chances, minY, v.minInclusive.resolveY(context), v.maxInclusive.resolveY(context), v.inner, weight);
        }
        else if (provider instanceof WeightedListHeight w) {
            // Each option gets weight times its share of the total, so weights 3 and 1 give 0.75
            // and 0.25; a non-positive total or any unreadable option fails the whole list.
            int total = w.distribution.unwrap().stream().mapToInt(Weighted::weight).sum();
            if (total <= 0) {
                return false;
            }
            for (Weighted<HeightProvider> option : w.distribution.unwrap()) {
                if (!accumulate(option.value(), context, minY, chances, weight * option.weight() / total)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static boolean uniform(float[] chances, int minY, int min, int max, float weight)
    {
        if (min > max) {
            return false;
        }
        // Every height from min to max inclusive gets an equal share, so min 0 and max 3 give 0.25
        // each.
        float each = weight / (max - min + 1);
        for (int y = min; y <= max; y++) {
            add(chances, y - minY, each);
        }
        return true;
    }

    private static boolean trapezoid(float[] chances, int minY, int min, int max, int plateau, float weight)
    {
        if (min > max) {
            return false;
        }
        int diff = max - min;
        if (plateau >= diff) {
            return uniform(chances, minY, min, max, weight);
        }
        // The height is min plus one draw from 0 to slide plus one from 0 to range, so every pair
        // gets equal weight; for min 0, max 4, plateau 0, both are 2 and heights 0 to 4 get 1/9,
        // 2/9, 3/9, 2/9, 1/9.
        int range = (diff - plateau) / 2;
        int slide = diff - range;
        float each = weight / ((slide + 1F) * (range + 1F));
        for (int v1 = 0; v1 <= slide; v1++) {
            for (int v2 = 0; v2 <= range; v2++) {
                add(chances, min + v1 + v2 - minY, each);
            }
        }
        return true;
    }

    private static boolean biasedToBottom(float[] chances, int minY, int min, int max, int inner, float weight)
    {
        int ranges = max - min - inner + 1;
        if (ranges <= 0) {
            return false;
        }
        // An outer draw picks range with chance 1/ranges, then the offset is uniform over 0 to
        // range+inner-1; for min 0, max 3, inner 1, heights 0, 1, 2 get 11/18, 5/18, 2/18.
        for (int range = 0; range < ranges; range++) {
            float each = weight / (ranges * (range + inner));
            for (int offset = 0; offset < range + inner; offset++) {
                add(chances, min + offset - minY, each);
            }
        }
        return true;
    }

    private static boolean veryBiasedToBottom(float[] chances, int minY, int min, int max, int inner, float weight)
    {
        int outer = max - min - inner + 1;
        if (outer <= 0) {
            return false;
        }
        // Three nested draws: v1 from min+inner to max, v2 from min to v1-1, then a height from
        // min to v2-1+inner; for min 0, max 2, inner 1, heights 0 and 1 end with 0.875 and 0.125.
        float outerWeight = weight / outer;
        // Every run starts at min, so runs are marked in a difference array one slot longer than
        // chances and summed once below, not filled cell by cell.
        float[] diff = new float[chances.length + 1];
        for (int v1 = min + inner; v1 <= max; v1++) {
            if (v1 - 1 < min) {
                continue;
            }
            float outerEach = outerWeight / (v1 - min);
            for (int v2 = min; v2 <= v1 - 1; v2++) {
                int end = v2 - 1 + inner;
                if (end < min) {
                    continue;
                }
                addRun(diff, min - minY, end - minY, outerEach / (end - min + 1), chances.length);
            }
        }
        float running = 0;
        for (int i = 0; i < chances.length; i++) {
            running += diff[i];
            chances[i] += running;
        }
        return true;
    }

    private static void addRun(float[] diff, int from, int to, float weight, int length)
    {
        // Clipping keeps end + 1 at most length, which the extra slot of diff holds; a run wholly
        // outside the array adds nothing.
        int start = Math.max(0, from);
        int end = Math.min(length - 1, to);
        if (start > end) {
            return;
        }
        diff[start] += weight;
        diff[end + 1] -= weight;
    }

    private static void add(float[] chances, int index, float weight)
    {
        // Heights outside the level are dropped, so the chances can sum to less than the weight
        // given.
        if (index >= 0 && index < chances.length) {
            chances[index] += weight;
        }
    }
}
