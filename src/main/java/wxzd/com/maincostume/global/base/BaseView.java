/*
 * Contract for views that receive their presenter through setPresenter.
 */
package wxzd.com.maincostume.global.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
