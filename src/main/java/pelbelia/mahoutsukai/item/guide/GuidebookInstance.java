/*
 * Builds a page for each registered circle recipe, localized and sorted by title, and wraps the
 * requested page index into range for current().
 */
package pelbelia.mahoutsukai.item.guide;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.language.I18n;

import pelbelia.mahoutsukai.block.BlockBase;
import pelbelia.mahoutsukai.block.spells.MahoujinRecipeRegistrar;
import pelbelia.mahoutsukai.util.UnorderedList;

/** An open guide: a page per circle recipe, and the page the reader is at (kept in the player's magic state). */
public class GuidebookInstance {
    public final List<SpellPage> pages = new ArrayList<>();
    public int page;

    public GuidebookInstance(int page) {
        for (Map.Entry<UnorderedList, BlockBase> e : MahoujinRecipeRegistrar.recipes.entrySet()) {
            String key = e.getValue().func_149732_F();
            // A recipe with no needsCloth entry gets an empty cloth line.
            Boolean cloth = MahoujinRecipeRegistrar.needsCloth.get(e.getKey());
            pages.add(new SpellPage(I18n.get(key), I18n.get(key + ".desc"),
                    cloth == null ? "" : I18n.get(cloth ? "mahoutsukai.guide.cloth" : "mahoutsukai.guide.cloth_optional"), e.getKey()));
        }
        pages.sort(Comparator.comparing(SpellPage::getTitle));
        // With 5 pages, -1 wraps to 4 and 7 wraps to 2; max(1, ...) avoids dividing by zero when
        // no recipes exist.
        this.page = Math.floorMod(page, Math.max(1, pages.size()));
    }

    public SpellPage current() {
        return pages.get(page);
    }
}
