/*
 * Reads and writes a settings object to saved data. Each design slot is stored as a string under
 * its saveKey, and the integer lists are stored as an entries list of key and values pairs. read
 * fills the given instance in place, and write emits only non-empty design strings.
 */
package pelbelia.mahoutsukai.dataattachments.settingsmahou;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class SettingsMahouStorage {
	/**
	 * One saved integer list, stored as the fields "key" and "values".
	 */
	public record SettingsEntry(int key, List<Integer> values) {
		public static final Codec<SettingsEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				Codec.INT.fieldOf("key").forGetter(SettingsEntry::key),
				Codec.INT.listOf().fieldOf("values").forGetter(SettingsEntry::values)
		).apply(instance, SettingsEntry::new));
	}

	public static void read(ISettingsMahou instance, ValueInput input) {
		for (MahouSettings.DesignSetting slot : MahouSettings.DESIGN_SETTINGS)
			instance.setCircle(slot, input.getStringOr(slot.saveKey(), ""));
		// Missing entries give an empty list, leaving the instance's current lists in place.
		List<SettingsEntry> entries = input.read("entries", SettingsEntry.CODEC.listOf()).orElse(List.of());
		int burst = MahouSettings.Spell.MYSTIC_STAFF_BURST.ordinal();
		boolean hasBurstColor = false;
		for (SettingsEntry entry : entries) {
			hasBurstColor |= entry.key() == burst;
			instance.setIntSettings(entry.key(), entry.values());
		}
		// saves without burst colors take them from the beam colors
		if (!hasBurstColor) {
			List<Integer> beam = instance.getIntSettings(MahouSettings.Spell.MYSTIC_STAFF_BEAM.ordinal());
			// For example, a beam list 140, 82, 191, 0, 0, 0 gives a burst list 140, 82, 191. The
			// sub-list is copied so that later changes to either list stay separate. If beam has
			// fewer than three values, burst keeps its current list.
			if (beam != null && beam.size() >= 3) instance.setIntSettings(burst, new ArrayList<>(beam.subList(0, 3)));
		}
	}

	public static void write(ISettingsMahou instance, ValueOutput output) {
		List<SettingsEntry> entries = new ArrayList<>();
		// An exception while reading one key is swallowed, and that key is left out of the save.
		Iterator<Integer> iter = instance.getIntSettingsKeySet().iterator();
		while(iter.hasNext()){
			try {
				Integer key = iter.next();
				List<Integer> values = instance.getIntSettings(key);
				entries.add(new SettingsEntry(key, values));
			} catch (Exception e){}
			
		}
		for (MahouSettings.DesignSetting slot : MahouSettings.DESIGN_SETTINGS)
			if (!instance.circle(slot).isEmpty()) output.putString(slot.saveKey(), instance.circle(slot));
		output.store("entries", SettingsEntry.CODEC.listOf(), entries);
	}
}
