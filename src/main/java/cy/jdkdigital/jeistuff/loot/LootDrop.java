package cy.jdkdigital.jeistuff.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * One folded loot-table entry: the item stack handed to JEI, the aggregate drop chance, its total
 * expected count, an optional requirement label and an optional pool.
 *
 * {@code certain} is whether every condition on the path to the entry was proved always-true.
 *
 * {@code modifier} is the id of the global loot modifier that added this entry, when one did.
 */
public record LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement,
                       Optional<Identifier> pool, boolean certain, Optional<Identifier> modifier) {
    /**
     * In JSON, a missing "count" reads as 1 and a missing "certain" reads as true. Empty optionals
     * are left out.
     */
    public static final Codec<LootDrop> CODEC = RecordCodecBuilder.create(builder -> builder.group(
            ItemStack.CODEC.fieldOf("item").forGetter(LootDrop::stack),
            Codec.FLOAT.fieldOf("chance").forGetter(LootDrop::chance),
            Codec.FLOAT.optionalFieldOf("count", 1F).forGetter(LootDrop::expectedCount),
            ComponentSerialization.CODEC.optionalFieldOf("requirement").forGetter(LootDrop::requirement),
            Identifier.CODEC.optionalFieldOf("pool").forGetter(LootDrop::pool),
            Codec.BOOL.optionalFieldOf("certain", true).forGetter(LootDrop::certain),
            Identifier.CODEC.optionalFieldOf("modifier").forGetter(LootDrop::modifier)
    ).apply(builder, (LootDrop::new)));

    private static final StreamCodec<RegistryFriendlyByteBuf, Optional<Component>> REQUIREMENT_STREAM_CODEC =
            ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs::optional);

    private static final StreamCodec<ByteBuf, Optional<Identifier>> ID_STREAM_CODEC =
            Identifier.STREAM_CODEC.apply(ByteBufCodecs::optional);

    /**
     * Encode and decode must write and read the fields in the same order. Changing one side means
     * changing the other in the same way.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootDrop> STREAM_CODEC = StreamCodec.of((buf, drop) -> {
        ItemStack.STREAM_CODEC.encode(buf, drop.stack);
        buf.writeFloat(drop.chance);
        buf.writeFloat(drop.expectedCount);
        REQUIREMENT_STREAM_CODEC.encode(buf, drop.requirement);
        ID_STREAM_CODEC.encode(buf, drop.pool);
        buf.writeBoolean(drop.certain);
        ID_STREAM_CODEC.encode(buf, drop.modifier);
    }, buf -> new LootDrop(
            ItemStack.STREAM_CODEC.decode(buf), buf.readFloat(), buf.readFloat(),
            REQUIREMENT_STREAM_CODEC.decode(buf), ID_STREAM_CODEC.decode(buf), buf.readBoolean(),
            ID_STREAM_CODEC.decode(buf)));

    /** A drop that is certain and has no pool or modifier. */
    public LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement) {
        // The shorter constructors assume certain = true and no modifier origin.
        this(stack, chance, expectedCount, requirement, Optional.empty(), true, Optional.empty());
    }

    /** A certain drop attributed to a pool, with no global-modifier origin. */
    public LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement,
                    Optional<Identifier> pool) {
        this(stack, chance, expectedCount, requirement, pool, true, Optional.empty());
    }

    /** A pool-attributed drop with known certainty, with no global-modifier origin. */
    public LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement,
                    Optional<Identifier> pool, boolean certain) {
        this(stack, chance, expectedCount, requirement, pool, certain, Optional.empty());
    }

    /** This drop, attributed to the given global modifier. */
    public LootDrop addedBy(Identifier id) {
        // This builds a new record and replaces any modifier id already set. The original drop is
        // unchanged.
        return new LootDrop(stack, chance, expectedCount, requirement, pool, certain, Optional.of(id));
    }

    /** An enchanted book carrying the given stored enchantments. */
    public static ItemStack enchantedBook(ItemEnchantments enchantments, int count) {
        ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK, count);
        stack.set(DataComponents.STORED_ENCHANTMENTS, enchantments);
        return stack;
    }

    public static ItemStack enchantedBook(Holder<Enchantment> enchantment, int count) {
        return enchantedBook(one(enchantment), count);
    }

    /**
     * The single enchantment is always stored at level 1.
     */
    public static ItemEnchantments one(Holder<Enchantment> enchantment) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(enchantment, 1);
        return enchantments.toImmutable();
    }
}
