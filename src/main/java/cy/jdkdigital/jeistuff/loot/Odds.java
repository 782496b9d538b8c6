package cy.jdkdigital.jeistuff.loot;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;

/**
 * The odds that a set of loot conditions holds: the chance, whether that chance is exact, whether
 * some condition could not be read, and the texts of the requirements that remain to be met.
 *
 * An uncertain chance is an upper bound: conditions that could not be modelled count as 1.
 */
public record Odds(float chance, boolean certain, boolean opaque, Set<Component> requirements) {
    /** Always passes, exactly. */
    public static final Odds CERTAIN = new Odds(1F, true, false, Set.of());

    /** An exact chance with nothing left to meet. */
    public static Odds of(float chance) {
        return new Odds(chance, true, false, Set.of());
    }

    /** The odds that this and the other both hold, treated as independent: 0.5 and 0.2 give 0.1. */
    public Odds and(Odds other) {
        return new Odds(chance * other.chance, certain && other.certain, opaque || other.opaque,
                union(requirements, other.requirements));
    }

    /** Both sets, in order, each text once. */
    public static Set<Component> union(Set<Component> first, Set<Component> second) {
        // Nothing to add keeps the set as it is, so the common cases build no new set.
        if (second.isEmpty()) {
            return first;
        }
        if (first.isEmpty()) {
            return second;
        }
        Set<Component> joined = new LinkedHashSet<>(first);
        joined.addAll(second);
        return Collections.unmodifiableSet(joined);
    }
}
