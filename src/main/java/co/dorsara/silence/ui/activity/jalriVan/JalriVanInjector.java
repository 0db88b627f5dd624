/*
 * Injection entry point that fills in a JalriVanActivity's dependencies.
 */
package co.dorsara.silence.ui.activity.jalriVan;

public interface JalriVanInjector {

    void inject(JalriVanActivity jalriVanActivity);
}
