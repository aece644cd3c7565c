// Stand-in for Minecraft's InteractionResult (host): only what this mod calls.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL }
