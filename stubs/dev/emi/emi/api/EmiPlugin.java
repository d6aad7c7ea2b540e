// Stand-in for the EMI recipe viewer's API, written for this project.
package dev.emi.emi.api;

/** A plugin; EMI calls register on every plugin it finds. */
public interface EmiPlugin {
    void register(EmiRegistry registry);
}
