/*
 * Sets up the mod under the id nightmare_difficulty: three deferred registers collect one block,
 * five items (the block item and four spawn eggs) and nine entity types, and the constructor
 * attaches them to the mod event bus so Forge builds the objects during registration. The
 * constructor first creates the game rules, then adds mod-bus listeners for attributes, renderers
 * and creative tab contents, registers the common config and its settings screen, subscribes a set
 * of handler classes to the global Forge bus, and sets up networking last. Every RegistryObject's
 * get() is called only inside suppliers or event handlers, which run after the constructor has
 * wired everything up.
 */
package com.belrira;

import com.belrira.block.ZombieTntBlock;
import com.belrira.entity.GiantPhantom;
import com.belrira.entity.GiantSpider;
import com.belrira.entity.NightmareEnderEye;
import com.belrira.entity.SpecialForce;
import com.belrira.entity.SpecialForceGolem;
import com.belrira.entity.VillageSoldier;
import com.belrira.entity.ZombieCamel;
import com.belrira.entity.ZombieTnt;
import com.belrira.entity.Zombiefish;
import com.belrira.network.NightmareNetwork;
import com.belrira.worldgen.ModProcessors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Forge constructs this class once at load time because the annotation's id equals MOD_ID; all
 * wiring happens in the constructor.
 */
@Mod(BelriRa.MOD_ID)
public class BelriRa {

    /**
     * Namespace for every registry name below, so changing it renames all registered objects and
     * saved worlds would no longer match them.
     */
    public static final String MOD_ID = "nightmare_difficulty";

    // ===== デファードレジスター群 =====
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);

    /**
     * Holds the block item and the four spawn eggs; nothing is created until the register is
     * attached to the mod bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    /**
     * Holds only the zombie TNT block.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);

    // ===== ブロック登録 =====
    public static final RegistryObject<Block> ZOMBIE_TNT_BLOCK = BLOCKS.register("zombie_tnt",
            () -> new ZombieTntBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50077_)));

    /**
     * The name zombie_tnt is also used by the block and by an entity type, which is allowed
     * because each registry has its own names; the supplier can call get() on the block because
     * Forge registers blocks before items.
     */
    public static final RegistryObject<Item> ZOMBIE_TNT_BLOCK_ITEM = ITEMS.register("zombie_tnt",
            () -> new BlockItem(ZOMBIE_TNT_BLOCK.get(), new Item.Properties()));

    // ===== エンティティ登録 =====

    /** ゾンビTNT */
    public static final RegistryObject<EntityType<ZombieTnt>> ZOMBIE_TNT = ENTITY_TYPES.register("zombie_tnt",
            () -> EntityType.Builder.<ZombieTnt>m_20704_(ZombieTnt::new, MobCategory.MISC)
                    .m_20699_(0.98f, 0.98f)
                    .m_20702_(10)
                    .m_20717_(10)
                    .m_20719_()
                    .m_20712_(new ResourceLocation(MOD_ID, "zombie_tnt").toString()));

    /** スペシャルフォース */
    public static final RegistryObject<EntityType<SpecialForce>> SPECIAL_FORCE = ENTITY_TYPES.register("special_force",
            () -> EntityType.Builder.<SpecialForce>m_20704_(SpecialForce::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(80)
                    .m_20712_(new ResourceLocation(MOD_ID, "special_force").toString()));

    /** ジャイアントファントム */
    public static final RegistryObject<EntityType<GiantPhantom>> GIANT_PHANTOM = ENTITY_TYPES.register("giant_phantom",
            () -> EntityType.Builder.<GiantPhantom>m_20704_(GiantPhantom::new, MobCategory.MONSTER)
                    .m_20699_(9.0f, 4.0f)
                    .m_20702_(10)
                    .m_20712_(new ResourceLocation(MOD_ID, "giant_phantom").toString()));

    /** ゾンビラクダ */
    public static final RegistryObject<EntityType<ZombieCamel>> ZOMBIE_CAMEL = ENTITY_TYPES.register("zombie_camel",
            () -> EntityType.Builder.<ZombieCamel>m_20704_(ZombieCamel::new, MobCategory.MONSTER)
                    .m_20699_(1.7f, 2.375f)
                    .m_20702_(10)
                    .m_20712_(new ResourceLocation(MOD_ID, "zombie_camel").toString()));

    /** ジャイアントスパイダー */
    public static final RegistryObject<EntityType<GiantSpider>> GIANT_SPIDER = ENTITY_TYPES.register("giant_spider",
            () -> EntityType.Builder.<GiantSpider>m_20704_(GiantSpider::new, MobCategory.MONSTER)
                    .m_20699_(7.0f, 3.0f)
                    .m_20702_(10)
                    .m_20712_(new ResourceLocation(MOD_ID, "giant_spider").toString()));

    /** スペシャルフォースゴーレム */
    public static final RegistryObject<EntityType<SpecialForceGolem>> SPECIAL_FORCE_GOLEM = ENTITY_TYPES.register("special_force_golem",
            () -> EntityType.Builder.<SpecialForceGolem>m_20704_(SpecialForceGolem::new, MobCategory.MISC)
                    .m_20699_(1.4f, 2.7f)
                    .m_20702_(80)
                    .m_20712_(new ResourceLocation(MOD_ID, "special_force_golem").toString()));

    /** ゾンビフィッシュ */
    public static final RegistryObject<EntityType<Zombiefish>> ZOMBIEFISH = ENTITY_TYPES.register("zombiefish",
            () -> EntityType.Builder.<Zombiefish>m_20704_(Zombiefish::new, MobCategory.MONSTER)
                    .m_20699_(0.4f, 0.3f)
                    .m_20702_(8)
                    .m_20712_(new ResourceLocation(MOD_ID, "zombiefish").toString()));

    // ===== エンダーアイ関連 =====
    /** ナイトメアエンダーアイ */
    public static final RegistryObject<EntityType<NightmareEnderEye>> NIGHTMARE_ENDER_EYE = ENTITY_TYPES.register("nightmare_ender_eye",
            () -> EntityType.Builder.<NightmareEnderEye>m_20704_(NightmareEnderEye::new, MobCategory.MONSTER)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20712_(new ResourceLocation(MOD_ID, "nightmare_ender_eye").toString()));

    // ===== 村人兵士 =====
    /** 村人兵士 */
    public static final RegistryObject<EntityType<VillageSoldier>> VILLAGE_SOLDIER = ENTITY_TYPES.register("village_soldier",
            () -> EntityType.Builder.<VillageSoldier>m_20704_(VillageSoldier::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(64)
                    .m_20712_(new ResourceLocation(MOD_ID, "village_soldier").toString()));

    // ===== スポーンエッグ =====
    public static final RegistryObject<Item> VILLAGE_SOLDIER_SPAWN_EGG =
            ITEMS.register("village_soldier_spawn_egg",
                    () -> new ForgeSpawnEggItem(VILLAGE_SOLDIER, 0x3366CC, 0x55DDFF, new Item.Properties()));

    /**
     * ForgeSpawnEggItem takes the RegistryObject rather than the resolved type, so the egg can be
     * built before the entity type exists; the two hex ints give the egg's colours, and each egg
     * pairs with one entity type registered above.
     */
    public static final RegistryObject<Item> NIGHTMARE_ENDER_EYE_SPAWN_EGG =
            ITEMS.register("nightmare_ender_eye_spawn_egg",
                    () -> new ForgeSpawnEggItem(NIGHTMARE_ENDER_EYE, 0x1B1B2F, 0x00FF88, new Item.Properties()));

    public static final RegistryObject<Item> SPECIAL_FORCE_SPAWN_EGG =
            ITEMS.register("special_force_spawn_egg",
                    () -> new ForgeSpawnEggItem(SPECIAL_FORCE, 0xFF8000, 0x303030, new Item.Properties()));

    public static final RegistryObject<Item> SPECIAL_FORCE_GOLEM_SPAWN_EGG =
            ITEMS.register("special_force_golem_spawn_egg",
                    () -> new ForgeSpawnEggItem(SPECIAL_FORCE_GOLEM, 0xFF8000, 0xC0C0C0, new Item.Properties()));

    /**
     * All registration here only queues suppliers and listeners; the objects themselves are
     * created later, when Forge posts the registry events on the mod bus.
     */
    public BelriRa() {
        // ゲームルールを最初に登録
        UltraHardMode.register();
        // Filling the rule keys first means NightmareMode.get and disastersEnabled stop falling
        // back to HARD and false from here on.
        NightmareMode.register();

        // Registry and setup events arrive on this per-mod bus, whereas the gameplay handlers at
        // the end go on MinecraftForge.EVENT_BUS.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each register must be attached exactly once; a register never attached leaves its
        // RegistryObjects unfilled, and get() on them fails.
        ENTITY_TYPES.register(modBus);
        ITEMS.register(modBus);
        BLOCKS.register(modBus);
        ModProcessors.register(modBus);

        // registerAttributes covers every entity type registered here except ZOMBIE_TNT.
        modBus.addListener(this::registerAttributes);
        // The renderer event is only posted on the client, so on a dedicated server this listener
        // never runs.
        modBus.addListener(this::registerRenderers);

        modBus.addListener(this::addCreativeTabItems);

        // モブスポーン上限コンフィグを登録
        ModLoadingContext.get().registerConfig(
                net.minecraftforge.fml.config.ModConfig.Type.COMMON,
                ModConfig.SPEC);

        // Mods一覧の設定ボタンから設定画面を開く
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (mc, parent) -> new com.belrira.client.ConfigScreen(parent)));

        // Passing a Class registers only its static @SubscribeEvent methods, so instance methods
        // in these handler classes would not be called.
        MinecraftForge.EVENT_BUS.register(com.belrira.event.MobSpawnModifier.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.SpawnCapModifier.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.BossEnhancer.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.ExtraMobEnhancer.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.NaturalSpawnTagger.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.NeutralMobRage.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.MutantCompat.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.SpecialForceSpawner.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.ScaleInteraction.class);
        MinecraftForge.EVENT_BUS.register(com.belrira.event.VillageFortifier.class);
        NightmareNetwork.register();
    }

    // ===== アトリビュート登録 =====
    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Each put links one entity type to its finished attribute set; this event must supply a
        // set for a living entity type before that type can be spawned.
        event.put(NIGHTMARE_ENDER_EYE.get(), NightmareEnderEye.createAttributes().m_22265_());
        event.put(VILLAGE_SOLDIER.get(), VillageSoldier.createAttributes().m_22265_());
        // The zombiefish has no attribute factory of its own and reuses one from the vanilla
        // Silverfish class.
        event.put(ZOMBIEFISH.get(), net.minecraft.world.entity.monster.Silverfish.m_33551_().m_22265_());

        // スペシャルフォース
        event.put(SPECIAL_FORCE.get(), SpecialForce.createAttributes().m_22265_());

        // スペシャルフォースゴーレム（鉄ゴーレムと同じステータス）
        event.put(SPECIAL_FORCE_GOLEM.get(), SpecialForceGolem.m_28883_().m_22265_());

        // ジャイアントファントム・ジャイアントスパイダー・ゾンビラクダ
        event.put(GIANT_PHANTOM.get(), GiantPhantom.createAttributes().m_22265_());
        event.put(GIANT_SPIDER.get(), GiantSpider.m_33815_().m_22265_());
        event.put(ZOMBIE_CAMEL.get(), ZombieCamel.m_247319_().m_22265_());
    }

    // ===== レンダラー登録 =====
    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The ender eye is drawn by its own renderer.
        event.registerEntityRenderer(NIGHTMARE_ENDER_EYE.get(),
                com.belrira.client.NightmareEnderEyeRenderer::new);
        // Each registerEntityRenderer call is generic, so it compiles only when the renderer's
        // constructor accepts that entity type.
        event.registerEntityRenderer(VILLAGE_SOLDIER.get(),
                com.belrira.client.VillageSoldierRenderer::new);
        event.registerEntityRenderer(ZOMBIEFISH.get(),
                com.belrira.client.ZombiefishRenderer::new);

        event.registerEntityRenderer(SPECIAL_FORCE.get(),
                com.belrira.client.SpecialForceRenderer::new);
        // The golem is drawn by the vanilla iron golem renderer, which compiles only because
        // SpecialForceGolem fits the entity class that renderer is written for.
        event.registerEntityRenderer(SPECIAL_FORCE_GOLEM.get(),
                (net.minecraft.client.renderer.entity.IronGolemRenderer::new));

        // Split out only for grouping; across the two methods each of the nine entity types gets
        // exactly one renderer.
        registerGiantAndZombieRenderers(event);
    }

    private void registerGiantAndZombieRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The giant phantom and giant spider reuse the vanilla phantom and spider renderers; the
        // zombie camel and zombie TNT use their own client classes.
        event.registerEntityRenderer(GIANT_PHANTOM.get(),
                net.minecraft.client.renderer.entity.PhantomRenderer::new);
        event.registerEntityRenderer(GIANT_SPIDER.get(),
                net.minecraft.client.renderer.entity.SpiderRenderer::new);
        event.registerEntityRenderer(ZOMBIE_CAMEL.get(),
                com.belrira.client.ZombieCamelRenderer::new);
        event.registerEntityRenderer(ZOMBIE_TNT.get(),
                com.belrira.client.ZombieTntRenderer::new);
    }

    // ===== クリエイティブタブ =====
    private void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared with ==, which works because ResourceKey instances are interned,
        // so the event's key is the same object as the vanilla constant; this tab receives the
        // four spawn eggs in the order the accept calls are made.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(VILLAGE_SOLDIER_SPAWN_EGG);
            event.accept(NIGHTMARE_ENDER_EYE_SPAWN_EGG);
            event.accept(SPECIAL_FORCE_SPAWN_EGG);
            event.accept(SPECIAL_FORCE_GOLEM_SPAWN_EGG);
        }
        // A second, independent check: the zombie TNT block item goes to a different tab, and a
        // single event's key can match at most one of the two constants.
        if (event.getTabKey() == CreativeModeTabs.f_257028_) {
            event.accept(ZOMBIE_TNT_BLOCK_ITEM);
        }
    }
}
