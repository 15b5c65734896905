/*
 * Callback with one no-argument method, changed(), for listeners to implement.
 */
package wxzd.com.maincostume.model;

public interface MoneyChange {
    void changed();
}
