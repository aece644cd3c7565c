// Stand-in for Minecraft's EquipmentSlot (host): hand and armor slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public enum Type { HAND, ARMOR }
    public Type m_20743_() { return ordinal() < 2 ? Type.HAND : Type.ARMOR; }
}
