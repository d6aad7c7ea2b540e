// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
