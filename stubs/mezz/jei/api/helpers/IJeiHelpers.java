// Stand-in for the JEI plugin API, written for this project.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
