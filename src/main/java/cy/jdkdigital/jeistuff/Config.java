package cy.jdkdigital.jeistuff;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The common config. It holds no values yet, so the spec is empty.
 */
public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();
}
