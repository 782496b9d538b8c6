// Stand-in for NeoForge's TagsUpdatedEvent.
package net.neoforged.neoforge.event;
import net.neoforged.bus.api.*;
public class TagsUpdatedEvent extends Event {
	private final UpdateCause updateCause;
	public TagsUpdatedEvent(UpdateCause updateCause) { this.updateCause = updateCause; }
	public UpdateCause getUpdateCause() { return updateCause; }
	public enum UpdateCause {
		SERVER_DATA_LOAD, CLIENT_PACKET_RECEIVED
	}
}
