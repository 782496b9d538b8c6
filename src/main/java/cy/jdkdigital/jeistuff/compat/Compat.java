package cy.jdkdigital.jeistuff.compat;

import cy.jdkdigital.jeistuff.loot.LootDrop;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

/**
 * What optional compat modules contribute: names for loot sources and mob drops that do not come
 * from loot tables. No compat module is present, so nothing is contributed.
 */
public final class Compat {
    /** Drops of one mob, named by its id. */
    public record MobLoot(Identifier id, List<LootDrop> drops) {
    }

    private Compat() {
    }

    /** A display name for a loot source, when a compat module knows one. */
    public static Optional<Component> sourceName(Identifier source) {
        return Optional.empty();
    }

    /** Mob drops that compat modules supply outside loot tables. */
    public static List<MobLoot> mobLoot(ServerLevel level) {
        return List.of();
    }
}
