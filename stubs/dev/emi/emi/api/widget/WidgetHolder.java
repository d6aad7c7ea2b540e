// Stand-in for the EMI recipe viewer's API, written for this project: what a recipe draws into.
package dev.emi.emi.api.widget;

public interface WidgetHolder {
    int getWidth();

    int getHeight();
}
