/*
 * Holds a player's race choice and body height as an immutable record, saved through a Codec and
 * sent over the network with the same encoding. The compact constructor upgrades every instance to
 * CURRENT_SCHEMA, replaces a null race with UNSELECTED and brings out-of-range heights into
 * PlayerStature's range. The with methods return new copies instead of changing the record.
 */
package com.alrotro.fritzsrpg.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record PlayerRaceData(int schemaVersion, PlayerRace race, double heightBlocks,
        boolean heightChosen) {
    /**
     * Saved data lacking schema_version is read as 1, which is what triggers the legacy height
     * rule in defaultHeight.
     */
    public static final int CURRENT_SCHEMA = 2;

    /**
     * On decode, a missing height_blocks falls back to defaultHeight using the saved schema and
     * race. Encoding always writes a height, and writes schema 2 because the constructor overwrote
     * the field.
     */
    public static final Codec<PlayerRaceData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.optionalFieldOf("schema_version", 1)
                            .forGetter(PlayerRaceData::schemaVersion),
                    PlayerRace.CODEC.optionalFieldOf("race", PlayerRace.UNSELECTED)
                            .forGetter(PlayerRaceData::race),
                    Codec.DOUBLE.optionalFieldOf("height_blocks")
                            .forGetter(data -> Optional.of(data.heightBlocks())),
                    Codec.BOOL.optionalFieldOf("height_chosen", false)
                            .forGetter(PlayerRaceData::heightChosen)
            ).apply(instance, (savedSchemaVersion, savedRace, savedHeight, savedHeightChosen) ->
                    new PlayerRaceData(
                            savedSchemaVersion,
                            savedRace,
                            savedHeight.orElseGet(() -> defaultHeight(savedSchemaVersion, savedRace)),
                            savedHeightChosen
                    )));

    /**
     * Network form reuses CODEC, so packets follow the same defaults and normalisation as saved
     * data.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerRaceData> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public PlayerRaceData {
        // Every instance is upgraded to the current schema once loaded.
        schemaVersion = CURRENT_SCHEMA;
        // A null race, for example from a direct call, becomes UNSELECTED so selected() can call
        // race.selectable() without a null check.
        race = race == null ? PlayerRace.UNSELECTED : race;
        // Only invalid heights are normalised: 10.0 becomes 4.0 and NaN becomes 1.8, while a valid
        // 1.83 is kept unrounded.
        if (!PlayerStature.isValidHeight(heightBlocks)) {
            heightBlocks = PlayerStature.normalize(heightBlocks);
        }
    }

    /**
     * Height comes from defaultHeight, so schema 1 with HUMAN gives 1.8 and schema 1 with
     * STONEBORN gives 1.8 * 1.15 = 2.07.
     */
    public PlayerRaceData(int schemaVersion, PlayerRace race) {
        this(schemaVersion, race, defaultHeight(schemaVersion, race), false);
    }

    public PlayerRaceData(int schemaVersion, PlayerRace race, double heightBlocks) {
        this(schemaVersion, race, heightBlocks, false);
    }

    public static PlayerRaceData initial() {
        return new PlayerRaceData(CURRENT_SCHEMA, PlayerRace.UNSELECTED,
                PlayerStature.DEFAULT_HEIGHT, false);
    }

    public boolean selected() {
        return this.race.selectable();
    }

    /**
     * Keeps the current height and chosen flag; changing race does not recompute height.
     */
    public PlayerRaceData withRace(PlayerRace newRace) {
        return new PlayerRaceData(CURRENT_SCHEMA, newRace, this.heightBlocks, this.heightChosen);
    }

    /**
     * Rounds to the 0.05 grid but keeps heightChosen, unlike withHeightChoice, which also marks
     * the height as picked by the player.
     */
    public PlayerRaceData withHeight(double heightBlocks) {
        return new PlayerRaceData(CURRENT_SCHEMA, this.race,
                PlayerStature.normalize(heightBlocks), this.heightChosen);
    }

    public PlayerRaceData withHeightChoice(double heightBlocks) {
        return new PlayerRaceData(CURRENT_SCHEMA, this.race,
                PlayerStature.normalize(heightBlocks), true);
    }

    public PlayerRaceData clearHeightChoice() {
        return new PlayerRaceData(CURRENT_SCHEMA, this.race, this.heightBlocks, false);
    }

    // Legacy (schema 1) data derived the height from the race's scale modifier.
    private static double defaultHeight(int schemaVersion, PlayerRace race) {
        // Only schema 1 data with a real race is scaled; UNSELECTED, null and current-schema data
        // use 1.8.
        if (schemaVersion <= 1 && race != null && race.selectable()) {
            return PlayerStature.DEFAULT_HEIGHT * (1.0 + race.scaleModifier());
        }
        return PlayerStature.DEFAULT_HEIGHT;
    }
}
