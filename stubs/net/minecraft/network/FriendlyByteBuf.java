// Stand-in for Minecraft's FriendlyByteBuf (a ByteBuf wrapper with the game's helpers).
package net.minecraft.network;
import io.netty.buffer.*;
import net.minecraft.network.codec.*;
public class FriendlyByteBuf extends WrappedByteBuf {
	public FriendlyByteBuf(ByteBuf source) { super(source); }
	public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }
	public FriendlyByteBuf writeVarInt(int value) {
		ByteBufCodecs.VAR_INT.encode(this, value);
		return this;
	}
}
