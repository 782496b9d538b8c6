package cy.jdkdigital.jeistuff.network;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * One batch of the recipe list, numbered index out of count, so the client knows the first and
 * the last packet of a list.
 */
public record JeiStuffRecipesPayload(int index, int count, List<RecipeHolder<?>> recipes) implements CustomPacketPayload
{
    public static final Type<JeiStuffRecipesPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(JeiStuff.MODID, "recipes"));

    /**
     * Index and count travel as variable-length ints, then the recipes, each through its own
     * serializer's stream codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, JeiStuffRecipesPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT,
        JeiStuffRecipesPayload::index,
        ByteBufCodecs.VAR_INT,
        JeiStuffRecipesPayload::count,
        RecipeHolder.STREAM_CODEC.apply(ByteBufCodecs.list()),
        JeiStuffRecipesPayload::recipes,
        JeiStuffRecipesPayload::new
    );

    public boolean first() {
        return index == 0;
    }

    public boolean last() {
        // With a count of one, the only packet is both the first and the last.
        return index == count - 1;
    }

    @Override
    public @Nonnull Type<JeiStuffRecipesPayload> type() {
        return TYPE;
    }
}
