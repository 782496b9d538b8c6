// Stand-in for Blaze3D's Lighting.
package com.mojang.blaze3d.platform;
public class Lighting {
	public enum Entry {
		ENTITY_IN_UI
	}
	public void setupFor(Entry entry) {}
}
