// Stand-in for Minecraft's Items (host): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = reg("air", "", 0);
    public static final Item f_42420_ = reg("wooden_sword", "sword", 15), f_42422_ = reg("wooden_pickaxe", "pickaxe", 15), f_42423_ = reg("wooden_axe", "axe", 15);
    public static final Item f_42425_ = reg("stone_sword", "sword", 5), f_42427_ = reg("stone_pickaxe", "pickaxe", 5), f_42428_ = reg("stone_axe", "axe", 5);
    public static final Item f_42430_ = reg("golden_sword", "sword", 22);
    public static final Item f_42383_ = reg("iron_sword", "sword", 14), f_42385_ = reg("iron_pickaxe", "pickaxe", 14), f_42386_ = reg("iron_axe", "axe", 14);
    public static final Item f_42388_ = reg("diamond_sword", "sword", 10), f_42390_ = reg("diamond_pickaxe", "pickaxe", 10), f_42391_ = reg("diamond_axe", "axe", 10);
    public static final Item f_42393_ = reg("netherite_sword", "sword", 15), f_42395_ = reg("netherite_pickaxe", "pickaxe", 15), f_42396_ = reg("netherite_axe", "axe", 15);
    public static final Item f_42407_ = reg("leather_helmet", "armor", 15), f_42408_ = reg("leather_chestplate", "armor", 15),
            f_42462_ = reg("leather_leggings", "armor", 15), f_42463_ = reg("leather_boots", "armor", 15);
    public static final Item f_42464_ = reg("chainmail_helmet", "armor", 12), f_42465_ = reg("chainmail_chestplate", "armor", 12),
            f_42466_ = reg("chainmail_leggings", "armor", 12), f_42467_ = reg("chainmail_boots", "armor", 12);
    public static final Item f_42468_ = reg("iron_helmet", "armor", 9), f_42469_ = reg("iron_chestplate", "armor", 9),
            f_42470_ = reg("iron_leggings", "armor", 9), f_42471_ = reg("iron_boots", "armor", 9);
    public static final Item f_42472_ = reg("diamond_helmet", "armor", 10), f_42473_ = reg("diamond_chestplate", "armor", 10),
            f_42474_ = reg("diamond_leggings", "armor", 10), f_42475_ = reg("diamond_boots", "armor", 10);
    public static final Item f_42476_ = reg("golden_helmet", "armor", 25), f_42477_ = reg("golden_chestplate", "armor", 25),
            f_42478_ = reg("golden_leggings", "armor", 25), f_42479_ = reg("golden_boots", "armor", 25);
    public static final Item f_42480_ = reg("netherite_helmet", "armor", 15), f_42481_ = reg("netherite_chestplate", "armor", 15),
            f_42482_ = reg("netherite_leggings", "armor", 15), f_42483_ = reg("netherite_boots", "armor", 15);
    public static final Item f_42411_ = reg("bow", "bow", 1), f_42717_ = reg("crossbow", "crossbow", 1), f_42740_ = reg("shield", "shield", 0);
    public static final Item f_42589_ = reg("potion", "", 0), f_42736_ = reg("splash_potion", "", 0), f_42739_ = reg("lingering_potion", "", 0);
    public static final Item f_42545_ = reg("ender_eye", "", 0), f_42502_ = reg("cake", "", 0);

    /**
     * The kind string has no counterpart in the game, where the item's class decides which
     * enchantments fit.
     */
    private static Item reg(String name, String kind, int enchantValue) {
        Item item = new Item(new Item.Properties());
        item.kind = kind;
        item.enchantValue = enchantValue;
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
