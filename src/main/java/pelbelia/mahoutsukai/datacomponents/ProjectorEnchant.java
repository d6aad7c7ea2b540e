package pelbelia.mahoutsukai.datacomponents;

import com.mojang.serialization.Codec;

import java.util.List;

import pelbelia.mahoutsukai.render.enchant.ProjectorValues;

/**
 * The projector circles put on a piece of armour; each is drawn around whoever wears it.
 */
public record ProjectorEnchant(List<ProjectorValues> pv) {
    public static final Codec<ProjectorEnchant> CODEC = ProjectorValues.CODEC.listOf().xmap(ProjectorEnchant::new, ProjectorEnchant::getPv);

    public List<ProjectorValues> getPv() {
        return pv;
    }
}
