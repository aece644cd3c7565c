// Stand-in for Forge's MobSpawnEvent (host): FinalizeSpawn is posted by the spawner before finalizeSpawn runs.
package net.minecraftforge.event.entity.living;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobSpawnEvent extends EntityEvent {
    private final Mob mob;

    protected MobSpawnEvent(Mob mob) {
        super(mob);
        this.mob = mob;
    }
    @Override
    public Mob getEntity() { return mob; }

    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Final here; Forge lets handlers replace difficulty, spawn data and tag with setters.
         */
        private final DifficultyInstance difficulty;
        private final MobSpawnType spawnType;
        private final SpawnGroupData spawnData;
        private final CompoundTag spawnTag;

        /**
         * Drops the level, coordinates and spawner, which Forge's event keeps with getters.
         */
        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, double x, double y, double z, DifficultyInstance difficulty,
                             MobSpawnType spawnType, SpawnGroupData spawnData, CompoundTag spawnTag, BaseSpawner spawner) {
            super(mob);
            this.difficulty = difficulty;
            this.spawnType = spawnType;
            this.spawnData = spawnData;
            this.spawnTag = spawnTag;
        }
        public DifficultyInstance getDifficulty() { return difficulty; }
        public MobSpawnType getSpawnType() { return spawnType; }
        public SpawnGroupData getSpawnData() { return spawnData; }
        public CompoundTag getSpawnTag() { return spawnTag; }
    }
}
